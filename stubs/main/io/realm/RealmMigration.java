// Stand-in for io.realm.RealmMigration (Realm Java database): the app's schema migration callback.
package io.realm;

/**
 * Called when the stored schema version is older than the configured one.
 */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
