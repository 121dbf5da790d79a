/*
 * Sets up Realm for the app. The constructor initializes Realm with a Context and installs a
 * default configuration at schema version 1 with a migration. getRealmInstance then opens the
 * default Realm, which uses that configuration, so the constructor has to run before the first
 * call.
 */
package com.dorrodor.core;

import android.content.Context;

import timber.log.Timber;

import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;
import io.realm.DynamicRealm;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;

import javax.inject.Inject;

public class RealmFactory {

    /**
     * The constructor runs process-wide static calls on Realm, so each new instance repeats them.
     * CoreModule provides this class as a singleton.
     */
    @Inject
    public RealmFactory(Context context){
        Realm.init(context);

        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder()
                .schemaVersion(1L)
                .migration(new RealmMigration() {
                    @Override
                    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
                        Timber.d("Realm migration from %s to %s", oldVersion, newVersion);

                        RealmSchema schema = realm.getSchema();

                        // Only the step from 0 exists. For a file at version 0, oldVersion is 0
                        // and newVersion is 1, and SubscriptionData gains the two fields. A file
                        // already at 1 skips this block.
                        if(oldVersion == 0)
                        {
                            RealmObjectSchema subscriptionSchema = schema.get("SubscriptionData");
                            // The field names and types added here have to match the
                            // SubscriptionData model, so that the migrated schema equals the one
                            // Realm expects at version 1.
                            subscriptionSchema.addField("mEmail", String.class);
                            subscriptionSchema.addField("mSubscription", boolean.class);
                        }
                    }
                }).build();



        // Set after init, so later Realm.getDefaultInstance calls, including getRealmInstance,
        // open with this schema version and migration.
        Realm.setDefaultConfiguration(realmConfiguration);
    }

    public Realm getRealmInstance(){
        // Each call hands back a Realm instance that the caller is responsible for closing, since
        // Realm counts open instances per thread.
        return Realm.getDefaultInstance();
    }
}
