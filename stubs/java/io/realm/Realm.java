package io.realm;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in of Realm (whose native library has no JVM build): an in-memory store of RealmObjects,
 * one list per class, that lives as long as the process. Objects are kept as they are handed in,
 * so a queried object is the stored one; @PrimaryKey fields are unique.
 */
public class Realm {
    private static final Realm defaultInstance = new Realm();
    private final Map<Class<?>, List<Object>> tables = new HashMap<>();

    /**
     * Starts an empty store for this process.
     */
    public static synchronized void init(Context context) {
        defaultInstance.tables.clear();
    }

    public static Realm getDefaultInstance() {
        return defaultInstance;
    }

    /**
     * The one in-memory store; it has no schema to migrate, so the configuration changes nothing.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        return defaultInstance;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        synchronized (this) {
            // The table is copied here, while Realm runs the query at findAll(), so objects stored
            // in between are missed here.
            return new RealmQuery<>(new ArrayList<>((List<E>) (List<?>) table(clazz)));
        }
    }

    /**
     * Does nothing in this stub; Realm throws on writes made outside a transaction.
     */
    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    /**
     * Stores the object; storing the same object again changes nothing, but another object with
     * the same primary key is refused.
     */
    public synchronized <E extends RealmObject> E copyToRealm(E object) {
        List<Object> table = table(object.getClass());
        Object existing = findByPrimaryKey(table, object);
        if (existing == object) {
            return object;
        }
        if (existing != null) {
            throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue(object));
        }
        table.add(object);
        // Returns the argument itself; Realm returns a managed copy.
        return object;
    }

    /**
     * Stores the object, replacing the one with the same primary key.
     */
    public synchronized <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        List<Object> table = table(object.getClass());
        Object existing = findByPrimaryKey(table, object);
        if (existing != null) {
            table.set(table.indexOf(existing), object);
        } else {
            table.add(object);
        }
        return object;
    }

    public synchronized void delete(Class<? extends RealmObject> clazz) {
        table(clazz).clear();
    }

    private List<Object> table(Class<?> clazz) {
        List<Object> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(clazz, table);
        }
        return table;
    }

    private static Object findByPrimaryKey(List<Object> table, Object object) {
        Field key = primaryKey(object.getClass());
        for (Iterator<Object> it = table.iterator(); it.hasNext(); ) {
            Object stored = it.next();
            if (stored == object) {
                return stored;
            }
            if (key != null && primaryKeyValue(stored).equals(primaryKeyValue(object))) {
                return stored;
            }
        }
        return null;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(io.realm.annotations.PrimaryKey.class)) {
                field.setAccessible(true);
                return field;
            }
        }
        return null;
    }

    private static Object primaryKeyValue(Object object) {
        try {
            return primaryKey(object.getClass()).get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The value of a field of a stored object, by its name.
     */
    static Object fieldValue(Object object, String fieldName) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No field " + fieldName + " in " + object.getClass().getName());
    }
}
