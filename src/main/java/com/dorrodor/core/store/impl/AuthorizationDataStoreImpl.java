/*
 * Keeps authentication data (a token and a method) and subscription data (an email and a flag) in
 * Realm, using the first object of each class as the record. Each method opens its own Realm
 * instance from the factory and closes it before it returns. The readers copy plain values out
 * while the instance is still open. Only the token and method accessors are synchronized on this
 * instance.
 */
package com.dorrodor.core.store.impl;

import com.dorrodor.core.RealmFactory;
import com.dorrodor.core.model.auth.AuthData;
import com.dorrodor.core.model.auth.SubscriptionData;
import com.dorrodor.core.store.AuthorizationDataStore;

import io.realm.Realm;

import javax.inject.Inject;

public class AuthorizationDataStoreImpl implements AuthorizationDataStore {

    private final RealmFactory mRealmFactory;


    @Inject
    public AuthorizationDataStoreImpl(RealmFactory provider) {
        mRealmFactory = provider;
    }

    @Override
    public void clear() {
        Realm realm = mRealmFactory.getRealmInstance();
        // Both classes are deleted inside one transaction, so the auth and subscription records
        // disappear together when it commits.
        realm.beginTransaction();
        realm.delete(AuthData.class);
        realm.delete(SubscriptionData.class);
        realm.commitTransaction();
        realm.close();
    }

    @Override
    public String getEmail() throws SubscriptionDataNotFoundException {
        Realm realm = null;
        try {
            realm = mRealmFactory.getRealmInstance();
            SubscriptionData subscriptionData = realm.where(SubscriptionData.class).findFirst();
            // A missing subscription record is signalled by throwing the checked exception rather
            // than by returning null, unlike getMethod and getToken.
            if(subscriptionData == null) {
                throw new SubscriptionDataNotFoundException();
            }
            // The string is read before the finally block closes the Realm, because a managed
            // object cannot be read after its Realm is closed.
            return subscriptionData.getmEmail();
        } finally {
            if(realm != null) {
                realm.close();
            }
        }
    }

    @Override
    public synchronized String getMethod() {
        Realm realm = null;
        try {
            realm = mRealmFactory.getRealmInstance();
            AuthData authData = realm.where(AuthData.class).findFirst();

            if(authData == null) {
                // A null result means no auth record has been stored yet. The finally block still
                // closes the instance.
                return null;
            }
            return authData.getmMethod();
        } finally {
            if(realm != null) {
                realm.close();
            }
        }
    }

    @Override
    public boolean getSubscription() throws SubscriptionDataNotFoundException {
        Realm realm = null;
        try {
            realm = mRealmFactory.getRealmInstance();
            SubscriptionData subscriptionData = realm.where(SubscriptionData.class).findFirst();
            if(subscriptionData == null) {
                throw new SubscriptionDataNotFoundException();
            }
            // An absent record throws instead of defaulting to false, so callers can tell "not
            // subscribed" from "unknown".
            return subscriptionData.ismSubscription();
        } finally {
            if(realm != null) {
                realm.close();
            }
        }
    }

    @Override
    public synchronized String getToken() {
        Realm realm = null;
        try {
            realm = mRealmFactory.getRealmInstance();
            AuthData authData = realm.where(AuthData.class).findFirst();
            if(authData == null) {
                return null;
            }
            return authData.getmToken();
        } finally {
            if(realm != null) {
                realm.close();
            }
        }
    }

    @Override
    public boolean hasData() {
        Realm realm = null;
        try {
            realm = mRealmFactory.getRealmInstance();
            // Only AuthData is checked: a stored subscription record on its own makes this return
            // false.
            return realm.where(AuthData.class).findFirst() != null;
        } finally {
            if(realm != null) {
                realm.close();
            }
        }
    }

    @Override
    public synchronized void store(String token, String authMethod) {
        // Both values must be non-null. Otherwise the method returns without opening Realm, and
        // any earlier token and method stay as they were.
        if (token == null ||  authMethod == null) {
            return;
        }
        Realm realm = mRealmFactory.getRealmInstance();
        realm.beginTransaction();
        // The lookup runs inside the transaction. It updates the first existing record or creates
        // one, so repeated calls keep reusing a single AuthData.
        AuthData authData = realm.where(AuthData.class).findFirst();
        if(authData == null) {
            authData = realm.createObject(AuthData.class);
        }
        authData.setmToken(token);
        authData.setmMethod(authMethod);
        realm.commitTransaction();
        realm.close();
    }

    @Override
    public void store(String email, boolean subscription) {
        // The subscription record is upserted in the same way but without a null check and without
        // the instance lock.
        Realm realm = mRealmFactory.getRealmInstance();
        realm.beginTransaction();
        SubscriptionData subscriptionData = realm.where(SubscriptionData.class).findFirst();
        if(subscriptionData == null) {
            subscriptionData = realm.createObject(SubscriptionData.class);
        }
        subscriptionData.setmEmail(email);
        subscriptionData.setmSubscription(subscription);
        realm.commitTransaction();
        realm.close();
    }
}
