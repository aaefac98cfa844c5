/*
 * Writes error messages to Android's log under the caller's tag.
 */
package logging;

import android.util.Log;

public final class Logger {
    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
