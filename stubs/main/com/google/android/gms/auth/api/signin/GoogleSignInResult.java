// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInResult (Google Play services
// auth, not on Maven Central).
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

/**
 * The outcome of a Google sign-in: the account on success, and the status.
 */
public class GoogleSignInResult {

    private final GoogleSignInAccount mAccount;
    private final Status mStatus;

    public GoogleSignInResult(GoogleSignInAccount account, Status status) {
        mAccount = account;
        mStatus = status;
    }

    public boolean isSuccess() {
        return mStatus.isSuccess();
    }

    public GoogleSignInAccount getSignInAccount() {
        return mAccount;
    }

    public Status getStatus() {
        return mStatus;
    }
}
