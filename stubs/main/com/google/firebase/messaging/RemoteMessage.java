// Stand-in for com.google.firebase.messaging.RemoteMessage (Firebase Cloud Messaging, not on Maven
// Central): one push message.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * A push message read from its wire form, a Bundle: keys {@code gcm.notification.title} and
 * {@code gcm.notification.body} make the notification part, keys starting with {@code google.}
 * or {@code gcm.} and {@code from} are transport keys, every other key is a data entry.
 */
public final class RemoteMessage {

    private final Map<String, String> mData = new HashMap<>();
    private final Notification mNotification;

    public RemoteMessage(Bundle bundle) {
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                    && !key.equals("from")) {
                mData.put(key, (String) value);
            }
        }
        String title = bundle.getString("gcm.notification.title");
        String body = bundle.getString("gcm.notification.body");
        mNotification = title != null || body != null ? new Notification(title, body) : null;
    }

    public Map<String, String> getData() {
        return mData;
    }

    /** The notification part, or null for a data-only message. */
    public Notification getNotification() {
        return mNotification;
    }

    /**
     * The notification part of a message.
     */
    public static class Notification {
        private final String mTitle;
        private final String mBody;

        Notification(String title, String body) {
            mTitle = title;
            mBody = body;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getBody() {
            return mBody;
        }
    }
}
