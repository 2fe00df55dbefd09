/*
 * Stand-in for Realm (README: stubs). Realm's own library carries native code built for Android
 * devices only; this one keeps the objects in memory for the life of the process.
 */
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm {

    private static RealmConfiguration defaultConfiguration;

    /** Every stored object by class, in insertion order; one store shared by all instances. */
    private static final Map<Class<?>, List<RealmObject>> store = new HashMap<>();

    public interface Transaction {
        void execute(Realm realm);
    }

    public static void init(Context context) {
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    /** Runs the writes one transaction at a time across threads. */
    public void executeTransaction(Transaction transaction) {
        synchronized (store) {
            transaction.execute(this);
        }
    }

    public void insert(RealmObject object) {
        insertOrUpdate(object);
    }

    /**
     * Stores the object and the objects its RealmList fields hold; an object whose class has a
     * {@link PrimaryKey} replaces the stored one with the same key, in its place.
     */
    public void insertOrUpdate(RealmObject object) {
        synchronized (store) {
            List<RealmObject> objects = store.computeIfAbsent(object.getClass(), c -> new ArrayList<>());
            Field key = primaryKey(object.getClass());
            int index = -1;
            for (int i = 0; key != null && i < objects.size(); i++) {
                if (Objects.equals(fieldValue(objects.get(i), key.getName()), fieldValue(object, key.getName()))) index = i;
            }
            if (index >= 0) objects.set(index, object);
            else objects.add(object);
            for (Field field : fields(object.getClass())) {
                if (RealmList.class.isAssignableFrom(field.getType())) {
                    RealmList<?> list = (RealmList<?>) fieldValue(object, field.getName());
                    if (list == null) continue;
                    for (Object item : list) {
                        if (item instanceof RealmObject) insertOrUpdate((RealmObject) item);
                    }
                }
            }
        }
    }

    public void delete(Class<? extends RealmObject> clazz) {
        synchronized (store) {
            store.remove(clazz);
        }
    }

    /** Nothing to release here: the store is plain memory, shared by all instances. */
    public void close() {
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    /** A copy of the stored objects of the class. */
    @SuppressWarnings("unchecked")
    static <E> List<E> all(Class<E> clazz) {
        synchronized (store) {
            List<RealmObject> objects = store.get(clazz);
            return objects == null ? new ArrayList<>() : new ArrayList<>((List<E>) objects);
        }
    }

    /** Removes this very object (not an equal one) from the store. */
    static void remove(RealmObject object) {
        synchronized (store) {
            List<RealmObject> objects = store.get(object.getClass());
            if (objects == null) return;
            for (int i = 0; i < objects.size(); i++) {
                if (objects.get(i) == object) {
                    objects.remove(i);
                    return;
                }
            }
        }
    }

    static Object fieldValue(Object object, String name) {
        for (Field field : fields(object.getClass())) {
            if (field.getName().equals(name)) {
                try {
                    field.setAccessible(true);
                    return field.get(object);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException("No field '" + name + "' in " + object.getClass().getName());
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) return field;
        }
        return null;
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) fields.add(field);
        }
        return fields;
    }
}
