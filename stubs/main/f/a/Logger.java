// Stand-in for f.a.Logger, an unknown logging class of the app's obfuscated build (no library
// class of this name is known; its one-letter members are kept as called): forwards to
// android.util.Log.
package f.a;

import android.util.Log;

/**
 * Log lines: log and a are debug, warn is a warning, b is an error.
 */
public final class Logger {

    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void warn(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void a(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void b(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void b(Throwable throwable, String message) {
        Log.e(TAG, String.valueOf(message), throwable);
    }
}
