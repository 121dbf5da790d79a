package com.dorrodor.core;

import android.content.Context;

import timber.log.Timber;

import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;
import io.realm.f_2;
import io.realm.m;
import io.realm.p;
import io.realm.r;

import javax.inject.Inject;

public class RealmFactory {

    /**
     * The constructor runs process-wide static calls on m, so each new instance repeats them.
     * CoreModule provides this class as a singleton.
     */
    @Inject
    public RealmFactory(Context context){
        m.a(context);

        p realmConfiguration = new p.a_2()
                .a(1L)
                .a(new r() {
                    @Override
                    public void migrate(f_2 realm, long oldVersion, long newVersion) {
                        Timber.d("Realm migration from %s to %s", oldVersion, newVersion);

                        RealmSchema schema = realm.h();

                        // Only a store whose old version is 0 gets these two fields on
                        // SubscriptionData. Other old versions pass through this method unchanged.
                        if(oldVersion == 0)
                        {
                            RealmObjectSchema subscriptionSchema = schema.b("SubscriptionData");
                            subscriptionSchema.a("mEmail", String.class);
                            subscriptionSchema.a("mSubscription", boolean.class);
                        }
                    }
                }).a();



        m.c(realmConfiguration);
    }

    public m getRealmInstance(){
        return m.k();
    }
}
