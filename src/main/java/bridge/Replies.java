/*
 * Sends a plugin call's outcome on a Reply: a success as a one-element list holding the value, an
 * error as a three-element list.
 */
package bridge;

import android.util.Log;
import java.util.Arrays;
import java.util.Collections;

public final class Replies {
    public static void success(Object value, Reply reply) {
        reply.reply(Collections.singletonList(value));
    }

    /** Replies [class name, message, stack trace]. */
    public static void error(Throwable error, Reply reply) {
        reply.reply(Arrays.asList(error.getClass().getSimpleName(), error.getMessage(), Log.getStackTraceString(error)));
    }
}
