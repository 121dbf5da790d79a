// Stand-in for com.google.android.gms.analytics.Tracker (Google Analytics for Android, not on
// Maven Central). The app only declares fields of this type and never creates one.
package com.google.android.gms.analytics;

/**
 * Type of the app's (never assigned) Google Analytics tracker fields.
 */
public class Tracker {
}
