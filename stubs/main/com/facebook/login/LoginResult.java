// Stand-in for com.facebook.login.LoginResult (Facebook Android SDK, not on Maven Central).
package com.facebook.login;

import com.facebook.AccessToken;

/**
 * The outcome of a successful Facebook login.
 */
public class LoginResult {

    private final AccessToken mAccessToken;

    public LoginResult(AccessToken accessToken) {
        mAccessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return mAccessToken;
    }
}
