// Stand-in for io.realm.AuthDataRealmProxyInterface (Realm Java database): the accessor interface
// Realm's annotation processor generates for the AuthData model.
package io.realm;

/**
 * Field accessors of AuthData, through which a store could supply values.
 */
public interface AuthDataRealmProxyInterface {
    String realmGet$mMethod();

    void realmSet$mMethod(String value);

    String realmGet$mToken();

    void realmSet$mToken(String value);
}
