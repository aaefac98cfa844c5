/*
 * Forwards info messages to Android's Log.i under the given tag.
 */
package core;

import android.util.Log;

public final class Logger {
    public static void info(String tag, String message) {
        Log.i(tag, message);
    }
}
