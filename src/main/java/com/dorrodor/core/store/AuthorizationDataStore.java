/*
 * Contract for keeping a token with either a subscription flag or an email; the email and
 * subscription getters throw the nested checked exception.
 */
package com.dorrodor.core.store;

public interface AuthorizationDataStore {
    boolean hasData();
    void store(String token, boolean subscribed);
    void store(String token, String email);
    String getToken();
    String getEmail() throws SubscriptionDataNotFoundException;
    boolean getSubscription() throws SubscriptionDataNotFoundException;
    String getMethod();
    void clear();

    class SubscriptionDataNotFoundException extends Exception {

    }
}
