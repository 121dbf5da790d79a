// Stand-in for io.realm.RealmConfiguration (Realm Java database): schema version and migration.
package io.realm;

/**
 * The schema version the app expects and the migration that brings older stored data up to it.
 */
public class RealmConfiguration {

    private final long mSchemaVersion;
    private final RealmMigration mMigration;

    private RealmConfiguration(Builder builder) {
        mSchemaVersion = builder.mSchemaVersion;
        mMigration = builder.mMigration;
    }

    public long getSchemaVersion() {
        return mSchemaVersion;
    }

    public RealmMigration getMigration() {
        return mMigration;
    }

    /**
     * Builds a configuration; the schema version starts at 0.
     */
    public static class Builder {
        private long mSchemaVersion;
        private RealmMigration mMigration;

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            }
            mSchemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            if (migration == null) {
                throw new IllegalArgumentException("A non-null migration must be provided");
            }
            mMigration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
