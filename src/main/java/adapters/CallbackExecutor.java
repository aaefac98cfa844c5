package adapters;

import android.os.Handler;
import executors.HandlerExecutor;

/** The camera callbacks' name for a HandlerExecutor: runs each task on the handler's thread. */
public final class CallbackExecutor extends HandlerExecutor {
    public CallbackExecutor(Handler handler) {
        super(handler);
    }
}
