// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInApi (Google Play services auth,
// not on Maven Central). Google can't be reached here: the sign-in screen is whatever answers the
// sign-in intent (a test), and its result intent carries the account.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

/**
 * Google sign-in through an activity result.
 */
public interface GoogleSignInApi {

    /** Action of the sign-in intent. */
    String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    /** Result extras: the account's id, ID token and email; a missing id means no sign-in. */
    String EXTRA_ID = "id";
    String EXTRA_ID_TOKEN = "idToken";
    String EXTRA_EMAIL = "email";
    /** Status code of a sign-in that was cancelled or did not happen. */
    int SIGN_IN_CANCELLED = 12501;

    Intent getSignInIntent(GoogleApiClient client);

    GoogleSignInResult getSignInResultFromIntent(Intent data);

    void signOut(GoogleApiClient client);

    /**
     * The client behind {@code Auth.GoogleSignInApi}.
     */
    final class Client implements GoogleSignInApi {
        private final Api<GoogleSignInOptions> mApi;

        public Client(Api<GoogleSignInOptions> api) {
            mApi = api;
        }

        @Override
        public Intent getSignInIntent(GoogleApiClient client) {
            if (!client.hasApi(mApi)) {
                throw new IllegalStateException("GoogleApiClient is not configured to use " + mApi.getName());
            }
            return new Intent(ACTION_SIGN_IN);
        }

        @Override
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            String id = data == null ? null : data.getStringExtra(EXTRA_ID);
            if (id == null) {
                return new GoogleSignInResult(null, new Status(SIGN_IN_CANCELLED, null));
            }
            return new GoogleSignInResult(new GoogleSignInAccount(id, data.getStringExtra(EXTRA_ID_TOKEN),
                    data.getStringExtra(EXTRA_EMAIL)), new Status(0, null));
        }

        @Override
        public void signOut(GoogleApiClient client) {
            if (!client.isConnected()) {
                throw new IllegalStateException("GoogleApiClient is not connected yet.");
            }
        }
    }
}
