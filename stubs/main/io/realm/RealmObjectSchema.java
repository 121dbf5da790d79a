// Stand-in for io.realm.RealmObjectSchema (Realm Java database): the fields of one stored class.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Field names and types of one class, as migrations add them.
 */
public class RealmObjectSchema {

    private final String mClassName;
    private final Map<String, Class<?>> mFields = new LinkedHashMap<>();

    RealmObjectSchema(String className) {
        mClassName = className;
    }

    public synchronized RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        if (mFields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + mClassName + "': " + fieldName);
        }
        mFields.put(fieldName, fieldType);
        return this;
    }
}
