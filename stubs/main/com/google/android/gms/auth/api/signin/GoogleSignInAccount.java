// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInAccount (Google Play services
// auth, not on Maven Central).
package com.google.android.gms.auth.api.signin;

/**
 * The signed-in Google account: id, ID token and email.
 */
public class GoogleSignInAccount {

    private final String mId;
    private final String mIdToken;
    private final String mEmail;

    public GoogleSignInAccount(String id, String idToken, String email) {
        mId = id;
        mIdToken = idToken;
        mEmail = email;
    }

    public String getId() {
        return mId;
    }

    public String getIdToken() {
        return mIdToken;
    }

    public String getEmail() {
        return mEmail;
    }
}
