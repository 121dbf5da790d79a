// Stand-in for io.realm.RealmResults (Realm Java database): the result of a RealmQuery.
package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * The stored objects a query matched, in store order, taken when the query ran.
 */
public class RealmResults<E> extends AbstractList<E> {

    private final List<E> mObjects;

    RealmResults(List<E> objects) {
        mObjects = objects;
    }

    @Override
    public E get(int location) {
        return mObjects.get(location);
    }

    @Override
    public int size() {
        return mObjects.size();
    }
}
