/*
 * Relays CameraDevice state callbacks onto the executor, one task per call, passing the same
 * device and, for onError, the same error code.
 */
package camera2impl;

import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraDevice.StateCallback;
import java.util.concurrent.Executor;

/** Hands each device state call on to the wrapped callback through the executor. */
public final class ExecutorStateCallback extends StateCallback {
    public final Executor executor;
    /**
     * Not checked for null, so with a null wrapped the failure happens inside the task, not at the
     * call.
     */
    public final StateCallback wrapped;

    public ExecutorStateCallback(Executor executor, StateCallback wrapped) {
        this.executor = executor;
        this.wrapped = wrapped;
    }

    @Override public void onOpened(CameraDevice d) { executor.execute(() -> wrapped.onOpened(d)); }
    @Override public void onDisconnected(CameraDevice d) { executor.execute(() -> wrapped.onDisconnected(d)); }
    /**
     * The error code is captured as it is; reading its meaning is left to wrapped.
     */
    @Override public void onError(CameraDevice d, int error) { executor.execute(() -> wrapped.onError(d, error)); }
    @Override public void onClosed(CameraDevice d) { executor.execute(() -> wrapped.onClosed(d)); }
}
