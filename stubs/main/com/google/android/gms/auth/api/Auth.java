// Stand-in for com.google.android.gms.auth.api.Auth (Google Play services auth, not on Maven
// Central in a form that still has these members); Google sign-in can't be reached here.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;

/**
 * Entry points of the Google sign-in API.
 */
public final class Auth {

    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<>("Auth.GOOGLE_SIGN_IN_API");

    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi.Client(GOOGLE_SIGN_IN_API);

    private Auth() {
    }
}
