/*
 * A Realm-persisted authentication method and token. The public getters and setters delegate to
 * the realmGet$/realmSet$ methods, which here read and write the two fields directly. Both values
 * stay null until they are set.
 */
package com.dorrodor.core.model.auth;

import io.realm.AuthDataRealmProxyInterface;
import io.realm.RealmObject;

public class AuthData extends RealmObject implements AuthDataRealmProxyInterface {
    private String mMethod;
    private String mToken;

    public String getmMethod() {
        return realmGet$mMethod();
    }

    public String getmToken() {
        return realmGet$mToken();
    }

    public void setmMethod(String method) {
        realmSet$mMethod(method);
    }

    public void setmToken(String token) {
        realmSet$mToken(token);
    }

    @Override
    public String realmGet$mMethod() {
        return mMethod;
    }

    @Override
    public String realmGet$mToken() {
        return mToken;
    }

    @Override
    public void realmSet$mMethod(String s) {
        mMethod = s;
    }

    @Override
    public void realmSet$mToken(String s) {
        mToken = s;
    }
}
