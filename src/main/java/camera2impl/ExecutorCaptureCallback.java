/*
 * Relays camera2 capture callbacks onto a CallbackExecutor. Every override builds a task for the
 * same method of wrapped and passes it to post, which queues it only when wrapped is not null.
 */
package camera2impl;

import adapters.CallbackExecutor;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCaptureSession.CaptureCallback;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.view.Surface;

/** Hands each capture call on to the wrapped callback, if there is one, through the executor. */
public final class ExecutorCaptureCallback extends CaptureCallback {
    /**
     * Tasks run on this executor's handler thread, so wrapped is always called there.
     */
    public final CallbackExecutor executor;
    /**
     * May be null; then every capture call is dropped without a task being queued.
     */
    public final CaptureCallback wrapped;

    public ExecutorCaptureCallback(CallbackExecutor executor, CaptureCallback wrapped) {
        this.executor = executor;
        this.wrapped = wrapped;
    }

    /**
     * The null check comes before queuing, so no task is made for a missing callback; because
     * wrapped is final, the check still holds when the task runs.
     */
    private void post(Runnable call) {
        if (wrapped != null) executor.execute(call);
    }

    /**
     * The timestamp and frame number are captured by the lambda and passed through unchanged.
     */
    @Override public void onCaptureStarted(CameraCaptureSession s, CaptureRequest r, long time, long frame) { post(() -> wrapped.onCaptureStarted(s, r, time, frame)); }
    @Override public void onCaptureCompleted(CameraCaptureSession s, CaptureRequest r, TotalCaptureResult result) { post(() -> wrapped.onCaptureCompleted(s, r, result)); }
    @Override public void onCaptureFailed(CameraCaptureSession s, CaptureRequest r, CaptureFailure failure) { post(() -> wrapped.onCaptureFailed(s, r, failure)); }
    @Override public void onCaptureSequenceCompleted(CameraCaptureSession s, int id, long frame) { post(() -> wrapped.onCaptureSequenceCompleted(s, id, frame)); }
    /**
     * The framework calls onReadoutStarted only on newer API levels; on older ones this override
     * is never reached.
     */
    @Override public void onReadoutStarted(CameraCaptureSession s, CaptureRequest r, long time, long frame) { post(() -> wrapped.onReadoutStarted(s, r, time, frame)); }
    /**
     * Partial results are relayed one by one, each in its own task, before the completed result.
     */
    @Override public void onCaptureProgressed(CameraCaptureSession s, CaptureRequest r, CaptureResult partial) { post(() -> wrapped.onCaptureProgressed(s, r, partial)); }
    @Override public void onCaptureBufferLost(CameraCaptureSession s, CaptureRequest r, Surface target, long frame) { post(() -> wrapped.onCaptureBufferLost(s, r, target, frame)); }
    @Override public void onCaptureSequenceAborted(CameraCaptureSession s, int id) { post(() -> wrapped.onCaptureSequenceAborted(s, id)); }
}
