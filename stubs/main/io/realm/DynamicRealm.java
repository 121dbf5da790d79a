// Stand-in for io.realm.DynamicRealm (Realm Java database): the store as seen by a migration.
package io.realm;

/**
 * Gives a migration the schema of the store being migrated.
 */
public class DynamicRealm {

    private final RealmSchema mSchema;

    DynamicRealm(RealmSchema schema) {
        mSchema = schema;
    }

    public RealmSchema getSchema() {
        return mSchema;
    }
}
