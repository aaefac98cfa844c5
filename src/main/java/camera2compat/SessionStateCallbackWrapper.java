/*
 * Relays every CameraCaptureSession state callback onto the executor. Each override posts one task
 * that calls the same method of wrapped with the same arguments.
 */
package camera2compat;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCaptureSession.StateCallback;
import android.view.Surface;
import java.util.concurrent.Executor;

/** Hands each session state call on to the wrapped callback through the executor. */
public final class SessionStateCallbackWrapper extends StateCallback {
    /**
     * Each call becomes its own task, so the order in which the calls reach wrapped depends on
     * this executor; a serial executor keeps the session's order.
     */
    public final Executor executor;
    /**
     * Not checked for null, so with a null wrapped the failure happens inside the posted task, not
     * at the call.
     */
    public final StateCallback wrapped;

    public SessionStateCallbackWrapper(Executor executor, StateCallback wrapped) {
        this.executor = executor;
        this.wrapped = wrapped;
    }

    /**
     * The session is captured by the lambda and handed on as it is.
     */
    @Override public void onConfigured(CameraCaptureSession s) { executor.execute(() -> wrapped.onConfigured(s)); }
    @Override public void onConfigureFailed(CameraCaptureSession s) { executor.execute(() -> wrapped.onConfigureFailed(s)); }
    @Override public void onReady(CameraCaptureSession s) { executor.execute(() -> wrapped.onReady(s)); }
    @Override public void onActive(CameraCaptureSession s) { executor.execute(() -> wrapped.onActive(s)); }
    @Override public void onClosed(CameraCaptureSession s) { executor.execute(() -> wrapped.onClosed(s)); }
    @Override public void onCaptureQueueEmpty(CameraCaptureSession s) { executor.execute(() -> wrapped.onCaptureQueueEmpty(s)); }
    @Override public void onSurfacePrepared(CameraCaptureSession s, Surface surface) { executor.execute(() -> wrapped.onSurfacePrepared(s, surface)); }
}
