// Stand-in for com.google.android.gms.common.ConnectionResult (Google Play services base, not on
// Maven Central): why a GoogleApiClient could not connect.
package com.google.android.gms.common;

/**
 * The error code of a failed connection.
 */
public final class ConnectionResult {

    private final int mErrorCode;

    public ConnectionResult(int errorCode) {
        mErrorCode = errorCode;
    }
}
