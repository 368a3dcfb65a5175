package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in of the result list of a Realm query.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    /**
     * A fixed list taken when the query ran; Realm's results update live as the store changes.
     */
    private final List<E> objects;

    RealmResults(List<E> objects) {
        this.objects = objects;
    }

    @Override
    public E get(int location) {
        return objects.get(location);
    }

    @Override
    public int size() {
        return objects.size();
    }

    public E first() {
        if (objects.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return objects.get(0);
    }

    public RealmResults<E> sort(final String fieldName, final Sort sortOrder) {
        List<E> sorted = new ArrayList<>(objects);
        Collections.sort(sorted, new Comparator<E>() {
            @Override
            public int compare(E a, E b) {
                Comparable valueA = (Comparable) Realm.fieldValue(a, fieldName);
                Comparable valueB = (Comparable) Realm.fieldValue(b, fieldName);
                int order = valueA == null ? (valueB == null ? 0 : -1) : (valueB == null ? 1 : valueA.compareTo(valueB));
                return sortOrder == Sort.DESCENDING ? -order : order;
            }
        });
        return new RealmResults<>(sorted);
    }
}
