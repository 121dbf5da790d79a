// Stand-in for io.realm.RealmObject (Realm Java database): base class of the stored model classes.
package io.realm;

/**
 * Base class of the objects kept by {@link Realm}. An object is managed while it is in the store.
 */
public abstract class RealmObject {

    /** The store holding this object, or null while it is unmanaged. */
    transient Realm.Store mStore;

    /** Deletes this stored object; lists that held it no longer do. */
    public void deleteFromRealm() {
        if (mStore == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        mStore.checkWrite();
        mStore.remove(this);
    }
}
