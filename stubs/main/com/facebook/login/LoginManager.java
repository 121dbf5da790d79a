// Stand-in for com.facebook.login.LoginManager (Facebook Android SDK, not on Maven Central).
// Facebook can't be reached here: the login screen is whatever answers the login intent (a test),
// and its result intent carries the token.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

/**
 * Turns the login activity's result into the current access token and a callback, and logs out.
 */
public class LoginManager {

    /** Action of the login intent. */
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    /** Result extras: the access token and its user id. */
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    public static final String EXTRA_USER_ID = "user_id";

    private static LoginManager sInstance;

    public static synchronized LoginManager getInstance() {
        if (sInstance == null) {
            sInstance = new LoginManager();
        }
        return sInstance;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    /** Cancelled: onCancel; a token in the result: logged in, onSuccess; else onError. */
    public boolean onActivityResultFor(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        String token = data == null ? null : data.getStringExtra(EXTRA_ACCESS_TOKEN);
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else if (resultCode == Activity.RESULT_OK && token != null) {
            AccessToken accessToken = new AccessToken(token, data.getStringExtra(EXTRA_USER_ID));
            AccessToken.setCurrentAccessToken(accessToken);
            callback.onSuccess(new LoginResult(accessToken));
        } else {
            callback.onError(new FacebookException("Login failed: no access token in the result"));
        }
        return true;
    }
}
