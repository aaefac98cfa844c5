/*
 * Adapts an Android Handler to Executor by posting each task to the handler's queue.
 */
package executors;

import android.os.Handler;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/** Posts each task to the handler. */
public class HandlerExecutor implements Executor {
    public final Handler handler;

    public HandlerExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable task) {
        // A false post means the looper is quitting, reported as the rejection Executor expects.
        if (!handler.post(task)) throw new RejectedExecutionException(handler + " is shutting down");
    }
}
