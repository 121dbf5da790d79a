// Stand-in for com.facebook.FacebookCallback (Facebook Android SDK, not on Maven Central).
package com.facebook;

/**
 * Told the outcome of a Facebook operation.
 */
public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
