// Stand-in for io.realm.Realm (Realm Java database; needs a native library and a Gradle bytecode
// step, not on Maven Central): a small in-memory object store with the members the app calls.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One handle on the in-memory store of the running application. Objects handed out by queries and
 * createObject are the stored ones (live), copyFromRealm detaches a deep copy, and every change must
 * happen inside a write transaction.
 */
public class Realm implements Closeable {

    private static Store sStore;
    private static RealmConfiguration sDefaultConfiguration;

    private final Store mStore;
    private boolean mClosed;
    private boolean mInTransaction;
    private Map<Class<?>, List<RealmObject>> mTablesAtBegin;

    private Realm(Store store) {
        mStore = store;
    }

    /**
     * Binds the store to the application. A new application (a new process, or a new test) starts
     * with an empty store, as an app with fresh data would.
     */
    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sStore == null || sStore.mContext != app) {
            sStore = new Store(app);
            sDefaultConfiguration = null;
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        sDefaultConfiguration = configuration;
    }

    /**
     * Opens the store with the default configuration; runs the migration when the stored schema
     * version is older than the configured one.
     */
    public static synchronized Realm getDefaultInstance() {
        if (sStore == null || sDefaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` and set a default configuration first.");
        }
        Store store = sStore;
        long wanted = sDefaultConfiguration.getSchemaVersion();
        if (store.mSchemaVersion < 0) {
            store.mSchemaVersion = wanted;
        } else if (store.mSchemaVersion < wanted) {
            if (sDefaultConfiguration.getMigration() == null) {
                throw new IllegalStateException("Migration is required: schema version "
                        + store.mSchemaVersion + " -> " + wanted);
            }
            sDefaultConfiguration.getMigration().migrate(new DynamicRealm(store.mSchema),
                    store.mSchemaVersion, wanted);
            store.mSchemaVersion = wanted;
        } else if (store.mSchemaVersion > wanted) {
            throw new IllegalArgumentException("Provided schema version " + wanted
                    + " is less than last set version " + store.mSchemaVersion);
        }
        return new Realm(store);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        checkOpen();
        if (mInTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        mStore.mWriteLock.lock();
        mTablesAtBegin = mStore.copyTables();
        mInTransaction = true;
    }

    public boolean isInTransaction() {
        return mInTransaction;
    }

    /**
     * Ends the write transaction and puts back the objects that it added or deleted; changes to
     * the fields of objects that were stored before stay.
     */
    public void cancelTransaction() {
        checkOpen();
        if (!mInTransaction) {
            throw new IllegalStateException("No active transaction to cancel.");
        }
        mStore.restoreTables(mTablesAtBegin);
        mInTransaction = false;
        mStore.mWriteLock.unlock();
    }

    public void commitTransaction() {
        checkOpen();
        if (!mInTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        mInTransaction = false;
        mStore.mWriteLock.unlock();
    }

    /**
     * Closing inside an open transaction releases the write lock; the changes made so far stay.
     */
    @Override
    public void close() {
        if (mInTransaction) {
            mInTransaction = false;
            mStore.mWriteLock.unlock();
        }
        mClosed = true;
    }

    /** Creates and stores a new object of a class without a primary key. */
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkWrite();
        if (primaryKeyField(clazz) != null) {
            throw new IllegalStateException("'" + clazz.getSimpleName()
                    + "' has a primary key, use 'createObject(Class<E>, Object)' instead.");
        }
        E object = newInstance(clazz);
        mStore.add(object);
        return object;
    }

    /** Creates and stores a new object with the given primary key, which must not exist yet. */
    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkWrite();
        Field key = primaryKeyField(clazz);
        if (key == null) {
            throw new IllegalStateException("'" + clazz.getSimpleName() + "' has no primary key defined.");
        }
        if (mStore.findByKey(clazz, key, primaryKeyValue) != null) {
            throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue);
        }
        E object = newInstance(clazz);
        setField(key, object, primaryKeyValue);
        mStore.add(object);
        return object;
    }

    /**
     * Stores a copy of an unmanaged object (and the objects it links to), or updates the stored
     * object with the same primary key in place. A stored object is returned as it is.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkWrite();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (object.mStore == mStore) {
            return object;
        }
        Class<E> clazz = (Class<E>) object.getClass();
        Field key = primaryKeyField(clazz);
        if (key == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz);
        }
        E target = mStore.findByKey(clazz, key, getField(key, object));
        boolean isNew = target == null;
        if (isNew) {
            target = newInstance(clazz);
        }
        for (Field field : persistedFields(clazz)) {
            Object value = getField(field, object);
            if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object element : (RealmList<?>) value) {
                    list.add(element instanceof RealmObject ? copyToRealmOrUpdate((RealmObject) element) : element);
                }
                value = list;
            } else if (value instanceof RealmObject) {
                value = copyToRealmOrUpdate((RealmObject) value);
            }
            setField(field, target, value);
        }
        if (isNew) {
            mStore.add(target);
        }
        return target;
    }

    /** A deep, detached copy of a stored object: changing it changes nothing in the store. */
    public <E extends RealmObject> E copyFromRealm(E object) {
        checkOpen();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        if (object.mStore != mStore) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return detachedCopy(object);
    }

    /** Deletes every stored object of the class (and removes them from the lists linking them). */
    public void delete(Class<? extends RealmObject> clazz) {
        checkWrite();
        mStore.deleteAll(clazz);
    }

    @SuppressWarnings("unchecked")
    private static <E> E detachedCopy(E object) {
        Class<E> clazz = (Class<E>) object.getClass();
        E copy = newInstance(clazz);
        for (Field field : persistedFields(clazz)) {
            Object value = getField(field, object);
            if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object element : (RealmList<?>) value) {
                    list.add(element instanceof RealmObject ? detachedCopy(element) : element);
                }
                value = list;
            } else if (value instanceof RealmObject) {
                value = detachedCopy(value);
            } else if (value instanceof byte[]) {
                value = ((byte[]) value).clone();
            }
            setField(field, copy, value);
        }
        return copy;
    }

    void checkOpen() {
        if (mClosed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkWrite() {
        checkOpen();
        mStore.checkWrite();
    }

    Store store() {
        return mStore;
    }

    // ---- reflection helpers shared with RealmQuery and RealmObject

    /** Instance fields of the model class and its model superclasses. */
    static List<Field> persistedFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : persistedFields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }

    static Field primaryKeyField(Class<?> clazz) {
        for (Field field : persistedFields(clazz)) {
            if (field.isAnnotationPresent(io.realm.annotations.PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object getField(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void setField(Field field, Object object, Object value) {
        try {
            if (value instanceof Number && field.getType() == long.class) {
                value = ((Number) value).longValue();
            }
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            java.lang.reflect.Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            E object = constructor.newInstance();
            // Stored objects always have their lists, as Realm's managed objects do.
            for (Field field : persistedFields(clazz)) {
                if (field.getType() == RealmList.class && getField(field, object) == null) {
                    setField(field, object, new RealmList<>());
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + clazz + ": needs a no-argument constructor", e);
        }
    }

    /** The data of one application: tables by class, schema and schema version, write lock. */
    static final class Store {
        final Context mContext;
        final Map<Class<?>, List<RealmObject>> mTables = new HashMap<>();
        final RealmSchema mSchema = new RealmSchema();
        final ReentrantLock mWriteLock = new ReentrantLock();
        long mSchemaVersion = -1;

        Store(Context context) {
            mContext = context;
        }

        void checkWrite() {
            if (!mWriteLock.isHeldByCurrentThread()) {
                throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
            }
        }

        synchronized void add(RealmObject object) {
            object.mStore = this;
            List<RealmObject> table = mTables.get(object.getClass());
            if (table == null) {
                table = new ArrayList<>();
                mTables.put(object.getClass(), table);
                mSchema.get(object.getClass().getSimpleName());
            }
            table.add(object);
        }

        synchronized Map<Class<?>, List<RealmObject>> copyTables() {
            Map<Class<?>, List<RealmObject>> copy = new HashMap<>();
            for (Map.Entry<Class<?>, List<RealmObject>> entry : mTables.entrySet()) {
                copy.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            }
            return copy;
        }

        synchronized void restoreTables(Map<Class<?>, List<RealmObject>> tables) {
            mTables.clear();
            mTables.putAll(tables);
        }

        @SuppressWarnings("unchecked")
        synchronized <E> List<E> snapshot(Class<E> clazz) {
            List<RealmObject> table = mTables.get(clazz);
            return table == null ? new ArrayList<>() : new ArrayList<>((List<E>) (List<?>) table);
        }

        @SuppressWarnings("unchecked")
        synchronized <E> E findByKey(Class<E> clazz, Field key, Object value) {
            List<RealmObject> table = mTables.get(clazz);
            if (table != null) {
                for (RealmObject object : table) {
                    Object stored = getField(key, object);
                    if (stored instanceof Number && value instanceof Number
                            ? ((Number) stored).longValue() == ((Number) value).longValue()
                            : Objects.equals(stored, value)) {
                        return (E) object;
                    }
                }
            }
            return null;
        }

        synchronized void deleteAll(Class<?> clazz) {
            List<RealmObject> table = mTables.get(clazz);
            if (table != null) {
                for (RealmObject object : new ArrayList<>(table)) {
                    remove(object);
                }
            }
        }

        /** Removes the object and every link to it, as deleting a Realm row does. */
        synchronized void remove(RealmObject object) {
            List<RealmObject> table = mTables.get(object.getClass());
            if (table != null) {
                table.removeIf(o -> o == object);
            }
            object.mStore = null;
            for (List<RealmObject> other : mTables.values()) {
                for (RealmObject holder : other) {
                    for (Field field : persistedFields(holder.getClass())) {
                        Object value = getField(field, holder);
                        if (value instanceof RealmList) {
                            ((RealmList<?>) value).removeIf(o -> o == object);
                        } else if (value == object) {
                            setField(field, holder, null);
                        }
                    }
                }
            }
        }
    }
}
