// Stand-in for com.google.android.gms.common.api.Status (Google Play services base, not on Maven
// Central): the outcome of a Play services call.
package com.google.android.gms.common.api;

/**
 * Status code (0 = success) and an optional message.
 */
public final class Status {

    private final int mStatusCode;
    private final String mStatusMessage;

    public Status(int statusCode, String statusMessage) {
        mStatusCode = statusCode;
        mStatusMessage = statusMessage;
    }

    public boolean isSuccess() {
        return mStatusCode <= 0;
    }

    public String getStatusMessage() {
        return mStatusMessage;
    }
}
