/*
 * Counts surfaces and logs their lifetime. The constructor bumps the shared total and logs both
 * counts. It then hooks terminationFuture so that, on completion, a DispatchTask of kind 5 runs
 * with this surface and the stack trace of the code that created it.
 */
package cameraimpl;

import android.util.Log;
import app.dispatch.DispatchTask;
import concurrent.CompleterFuture;
import java.util.concurrent.atomic.AtomicInteger;

public class DeferrableSurface {
    public static final AtomicInteger totalCount = new AtomicInteger();
    public static final AtomicInteger usedCount = new AtomicInteger();
    /** Completed when the surface terminates. */
    public final CompleterFuture terminationFuture = new CompleterFuture();
    public final Object lock = new Object();
    public boolean closed;
    public int useCount;

    public DeferrableSurface() {
        printDebugCounts("Surface created", totalCount.incrementAndGet(), usedCount.get());
        // Taken now, so the later task gets the creating call stack rather than the stack of
        // whatever completes the future.
        String stackTrace = Log.getStackTraceString(new Exception());
        // whenComplete fires on failure as well as on success, so the task runs either way.
        terminationFuture.whenComplete((v, e) -> new DispatchTask(5, this, stackTrace).run());
    }

    public void printDebugCounts(String event, int total, int used) {
        misc.Support.debug("DeferrableSurface", event + " [total_surfaces=" + total + ", used_surfaces=" + used + "](" + this + ")");
    }
}
