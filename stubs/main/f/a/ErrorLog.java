// Stand-in for f.a.ErrorLog, an unknown logging class of the app's obfuscated build (no library
// class of this name is known): forwards to android.util.Log.
package f.a;

import android.util.Log;

/**
 * Error log lines.
 */
public final class ErrorLog {

    private static final String TAG = "ErrorLog";

    private ErrorLog() {
    }

    public static void log(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
