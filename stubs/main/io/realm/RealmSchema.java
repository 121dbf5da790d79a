// Stand-in for io.realm.RealmSchema (Realm Java database): the classes of the store and their fields.
package io.realm;

import java.util.HashMap;
import java.util.Map;

/**
 * The object schemas of the store by class name; a class gets its schema when first stored or
 * asked for.
 */
public class RealmSchema {

    private final Map<String, RealmObjectSchema> mClasses = new HashMap<>();

    public synchronized RealmObjectSchema get(String className) {
        RealmObjectSchema schema = mClasses.get(className);
        if (schema == null) {
            schema = new RealmObjectSchema(className);
            mClasses.put(className, schema);
        }
        return schema;
    }
}
