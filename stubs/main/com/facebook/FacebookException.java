// Stand-in for com.facebook.FacebookException (Facebook Android SDK, not on Maven Central).
package com.facebook;

/**
 * An error of the Facebook SDK.
 */
public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
