package io.realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in of a Realm query over the in-memory store. Conditions are ANDed; or() starts another
 * group of ANDed conditions, so a.or().b.c matches a || (b && c), as in Realm.
 */
public class RealmQuery<E extends RealmObject> {

    private interface Condition {
        boolean matches(Object object);
    }

    private final List<E> objects;
    private final List<List<Condition>> groups = new ArrayList<>();

    RealmQuery(List<E> objects) {
        this.objects = objects;
        groups.add(new ArrayList<Condition>());
    }

    public RealmQuery<E> equalTo(final String fieldName, final Object value) {
        return add(new Condition() {
            @Override
            public boolean matches(Object object) {
                // A misspelt field name throws only when findAll tests an object, and never on an
                // empty table; Realm checks the name when the condition is added.
                Object fieldValue = Realm.fieldValue(object, fieldName);
                return value == null ? fieldValue == null : value.equals(fieldValue);
            }
        });
    }

    public RealmQuery<E> lessThan(final String fieldName, final Object value) {
        return add(new Condition() {
            @Override
            public boolean matches(Object object) {
                Comparable fieldValue = (Comparable) Realm.fieldValue(object, fieldName);
                return fieldValue != null && fieldValue.compareTo(value) < 0;
            }
        });
    }

    public RealmQuery<E> greaterThan(final String fieldName, final Object value) {
        return add(new Condition() {
            @Override
            public boolean matches(Object object) {
                Comparable fieldValue = (Comparable) Realm.fieldValue(object, fieldName);
                return fieldValue != null && fieldValue.compareTo(value) > 0;
            }
        });
    }

    public RealmQuery<E> or() {
        groups.add(new ArrayList<Condition>());
        return this;
    }

    /**
     * Tests the conditions now against the list that where() copied, so the results are a fixed
     * snapshot, unlike Realm's live, auto-updating results.
     */
    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        for (E object : objects) {
            for (List<Condition> group : groups) {
                if (allMatch(group, object)) {
                    found.add(object);
                    break;
                }
            }
        }
        return new RealmResults<>(found);
    }

    /**
     * The largest value of a numeric field, or null when nothing matches.
     */
    public Number max(String fieldName) {
        Number max = null;
        for (E object : findAll()) {
            Number value = (Number) Realm.fieldValue(object, fieldName);
            if (max == null || value.doubleValue() > max.doubleValue()) {
                max = value;
            }
        }
        return max;
    }

    private RealmQuery<E> add(Condition condition) {
        groups.get(groups.size() - 1).add(condition);
        return this;
    }

    private static boolean allMatch(List<Condition> group, Object object) {
        for (Condition condition : group) {
            if (!condition.matches(object)) {
                return false;
            }
        }
        return true;
    }
}
