// Stand-in for io.realm.RealmList (Realm Java database): the list type of model fields.
package io.realm;

import java.util.ArrayList;

/**
 * A list of model objects held by a model field; the store removes deleted objects from it.
 */
public class RealmList<E> extends ArrayList<E> {
}
