// Stand-in for io.realm.SubscriptionDataRealmProxyInterface (Realm Java database): the accessor
// interface Realm's annotation processor generates for the SubscriptionData model.
package io.realm;

/**
 * Field accessors of SubscriptionData, through which a store could supply values.
 */
public interface SubscriptionDataRealmProxyInterface {
    String realmGet$mEmail();

    void realmSet$mEmail(String value);

    boolean realmGet$mSubscription();

    void realmSet$mSubscription(boolean value);
}
