/*
 * A Realm-persisted pair of an email address and a subscription flag. The public accessors
 * delegate to the realmGet$/realmSet$ methods, which here read and write the fields directly. The
 * email starts as null and the flag as false.
 */
package com.dorrodor.core.model.auth;

import io.realm.RealmObject;
import io.realm.SubscriptionDataRealmProxyInterface;

public class SubscriptionData extends RealmObject implements SubscriptionDataRealmProxyInterface {
    private String mEmail;
    private boolean mSubscription;

    public String getmEmail() {
        return realmGet$mEmail();
    }

    public boolean ismSubscription() {
        return realmGet$mSubscription();
    }

    public void setmEmail(String email) {
        realmSet$mEmail(email);
    }

    public void setmSubscription(boolean subscription) {
        realmSet$mSubscription(subscription);
    }

    @Override
    public String realmGet$mEmail() {
        return mEmail;
    }

    @Override
    public boolean realmGet$mSubscription() {
        return mSubscription;
    }

    @Override
    public void realmSet$mEmail(String s) {
        mEmail = s;
    }

    @Override
    public void realmSet$mSubscription(boolean b) {
        mSubscription = b;
    }
}
