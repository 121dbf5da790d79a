// Stand-in for f.a.AppLog, an unknown logging class of the app's obfuscated build (no library
// class of this name is known): forwards to android.util.Log.
package f.a;

import android.util.Log;

/**
 * Debug log lines, formatted with String.format when arguments are given.
 */
public final class AppLog {

    private static final String TAG = "AppLog";

    private AppLog() {
    }

    public static void log(String message, Object... args) {
        Log.d(TAG, args == null || args.length == 0 ? String.valueOf(message) : String.format(message, args));
    }
}
