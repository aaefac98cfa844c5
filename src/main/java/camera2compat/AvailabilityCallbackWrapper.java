/*
 * Relays camera availability calls onto the executor. Each task checks disabled under lock when it
 * runs, not when it is posted, so tasks queued before disabling are dropped too.
 */
package camera2compat;

import android.hardware.camera2.CameraManager.AvailabilityCallback;
import java.util.concurrent.Executor;

/** Hands each call on to the wrapped callback on the executor; once disabled, calls are dropped. */
public final class AvailabilityCallbackWrapper extends AvailabilityCallback {
    public final Object lock = new Object();
    public boolean disabled;
    public final Executor executor;
    public final AvailabilityCallback wrapped;

    public AvailabilityCallbackWrapper(Executor executor, AvailabilityCallback wrapped) {
        this.executor = executor;
        this.wrapped = wrapped;
    }

    private void post(Runnable call) {
        executor.execute(() -> {
            synchronized (lock) {
                if (disabled) return;
            }
            // Called outside the lock, so a disable that lands just after the check still lets
            // this one call through.
            call.run();
        });
    }

    @Override public void onCameraAvailable(String id) { post(() -> wrapped.onCameraAvailable(id)); }
    @Override public void onCameraUnavailable(String id) { post(() -> wrapped.onCameraUnavailable(id)); }
    @Override public void onCameraAccessPrioritiesChanged() { post(wrapped::onCameraAccessPrioritiesChanged); }
}
