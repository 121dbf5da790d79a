// Stand-in for com.facebook.AccessToken (Facebook Android SDK, not on Maven Central).
package com.facebook;

/**
 * A Facebook access token and the user it belongs to; one is current while logged in.
 */
public class AccessToken {

    private static AccessToken sCurrent;

    private final String mToken;
    private final String mUserId;

    public AccessToken(String token, String userId) {
        mToken = token;
        mUserId = userId;
    }

    public String getToken() {
        return mToken;
    }

    public String getUserId() {
        return mUserId;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return sCurrent;
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        sCurrent = accessToken;
    }
}
