/*
 * Runs one of 29 numbered small jobs (kinds 0 to 28), or a surface release for any other kind, so
 * that the job can be handed to an executor as a plain Runnable. The constructor stores a kind
 * number and two untyped objects, and run() later switches on that kind and casts the two objects
 * to the types that branch expects. The jobs include replying to bridge calls, removing observers,
 * completing futures, wiring camera surfaces into GL renderers, sending a permission token over a
 * binder and tracking use case state. The object holds no state besides its three final fields, so
 * one instance can be run more than once.
 */
package app.dispatch;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.hardware.camera2.TotalCaptureResult;
import android.media.ImageWriter;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorSource;
import androidx.lifecycle.Observer;

import cameracore.SurfaceRequest;

import cameraimpl.CameraHandle;
import cameraimpl.CameraStateSource;
import cameraimpl.ConfigEvent;
import cameraimpl.ConfigListener;
import cameraimpl.ConstantObservable;
import cameraimpl.DeferrableSurface;
import cameraimpl.FutureCallback;
import cameraimpl.ObserverWrapper;
import cameraimpl.Result;
import cameraimpl.StateObserver;
import cameraimpl.UseCaseAttachInfo;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;

import util.Checks;
import util.ValueListener;

import bridge.Replies;
import bridge.Reply;
import bridge.SurfaceReleaseCallback;

import camera2.BlockingTask;
import camera2.ImageReleaseListener;

import observers.Subscriber;

/**
 * Runnable that runs one of several small tasks, selected by {@code kind},
 * on its two arguments.
 */
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run(); any value other than 0 to 28 falls through to the default
     * surface release.
     */
    public final int kind;
    /**
     * The object the chosen branch acts on; its expected type depends on kind, and a mismatched
     * object fails with ClassCastException when run() casts it.
     */
    public final Object target;
    /**
     * The second input for the branch, such as a callback, a request or a value to deliver; its
     * type is also fixed by kind.
     */
    public final Object argument;

    public DispatchTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Each case reads target and argument only through casts, so the creator of the task must
        // pair each kind with the matching object types.
        switch (this.kind) {
            case 0:
                FileResultHandler handler = (FileResultHandler) this.target;
                events.Event event = (events.Event) this.argument;
                // The pending pair carries the output File first and the Reply second; the
                // incoming event is only checked for null and otherwise ignored.
                common.Pair pending = handler.pending;
                Objects.requireNonNull(pending);
                Objects.requireNonNull(event);
                Replies.success(((File) pending.first).getAbsolutePath(), (Reply) pending.second);
                return;
            case 1:
                CameraHandle camera = (CameraHandle) this.target;
                Observer stateObserver = (Observer) this.argument;
                // Detaches the observer from the camera's state LiveData, so it stops getting
                // state changes.
                camera.cameraInfo().cameraState().removeObserver(stateObserver);
                return;
            case 2:
                ((CameraStateSource) this.target).observable().removeObserver((StateObserver) this.argument);
                return;
            case 3:
                cameraimpl.CameraRepository repository = (cameraimpl.CameraRepository) this.target;
                CameraHandle releasedCamera = (CameraHandle) this.argument;
                // The lock guards both the releasing set and the deinit completer, so removal and
                // completion happen as one step.
                synchronized (repository.lock) {
                    repository.releasingCameras.remove(releasedCamera);
                    // The deinit future completes only when the last releasing camera is removed;
                    // with three cameras releasing, the first two removals leave the completer
                    // pending.
                    if (repository.releasingCameras.isEmpty()) {
                        // If the set empties while no completer is set, this throws instead of
                        // completing.
                        Objects.requireNonNull(repository.deinitCompleter);
                        repository.deinitCompleter.set(null);
                        repository.deinitCompleter = null;
                        // Clearing both references means the next deinit has to set up a new
                        // completer and future.
                        repository.deinitFuture = null;
                    }
                }
                return;
            case 4:
                ConstantObservable constantObservable = (ConstantObservable) this.target;
                FutureCallback futureCallback = (FutureCallback) this.argument;
                // The value is read from the observable's stored future at run time and passed to
                // the callback.
                futureCallback.onSuccess(constantObservable.valueFuture.value);
                return;
            case 5:
                DeferrableSurface deferrableSurface = (DeferrableSurface) this.target;
                String stackTrace = (String) this.argument;
                try {
                    // Blocks until the surface's termination future finishes; a normal finish
                    // decrements the global total count before logging it together with the used
                    // count.
                    deferrableSurface.terminationFuture.get();
                    deferrableSurface.printDebugCounts("Surface terminated", DeferrableSurface.totalCount.decrementAndGet(), DeferrableSurface.usedCount.get());
                    return;
                } catch (Exception e) {
                    // The caller-supplied stack trace is logged so the failure can be traced back
                    // to where the surface was created.
                    logging.Logger.error("DeferrableSurface", "Unexpected surface termination for " + deferrableSurface + "\nStack Trace:\n" + stackTrace);
                    // The closed flag and use count are read under the surface lock, so the
                    // exception message shows a consistent pair of values.
                    synchronized (deferrableSurface.lock) {
                        throw new IllegalArgumentException(String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", deferrableSurface, Boolean.valueOf(deferrableSurface.closed), Integer.valueOf(deferrableSurface.useCount)), e);
                    }
                }
            case 6:
                observable.LiveDataObservable liveDataObservable = (observable.LiveDataObservable) this.target;
                concurrent.Completer completer = (concurrent.Completer) this.argument;
                // A null Result means the LiveData was never given a value, which is reported as
                // an exception rather than completing with null.
                Result result = liveDataObservable.liveData.getValue();
                if (result == null) {
                    completer.setException(new IllegalStateException("Observable has not yet been initialized with a value."));
                    return;
                } else {
                    completer.set(result.value);
                    return;
                }
            case 7:
                Map.Entry entry = (Map.Entry) this.target;
                Result result2 = (Result) this.argument;
                // Only the entry's key, the callback, is used; the entry value is ignored, and the
                // Result must not be null.
                FutureCallback futureCallback2 = (FutureCallback) entry.getKey();
                Objects.requireNonNull(result2);
                futureCallback2.onSuccess(result2.value);
                return;
            case 8:
                FutureCallback futureCallback3 = (FutureCallback) this.argument;
                Result result3 = ((observable.LiveDataObservable) this.target).liveData.getValue();
                // Unlike kind 6, an uninitialized LiveData just skips the callback and reports
                // nothing.
                if (result3 != null) {
                    futureCallback3.onSuccess(result3.value);
                    return;
                }
                return;
            case 9:
                support.MediatorData mediator = (support.MediatorData) this.target;
                LiveData source = (LiveData) this.argument;
                // A new forwarding observer is built on each run; it passes changes from the
                // source on to the mediator.
                ObserverWrapper onChanged = new ObserverWrapper(1, new callbacks.ValueForwarder(1, mediator));
                if (source != null) {
                    MediatorSource newSource = new MediatorSource(source, onChanged);
                    collection.LinkedMap sources = mediator.sources;
                    // Looks up the source in the mediator's linked map, so one LiveData is
                    // registered at most once.
                    collection.LinkedMapEntry existingEntry = sources.get(source);
                    MediatorSource existing = null;
                    if (existingEntry != null) {
                        existing = (MediatorSource) existingEntry.value;
                    } else {
                        // Appends the new source after the last linked entry.
                        collection.LinkedMapEntry added = new collection.LinkedMapEntry(source, newSource);
                        // The size counter is raised before linking, and an empty map (end is
                        // null) makes the new entry both start and end.
                        sources.size++;
                        collection.LinkedMapEntry end = sources.end;
                        if (end == null) {
                            sources.start = added;
                            sources.end = added;
                        } else {
                            end.next = added;
                            added.previous = end;
                            sources.end = added;
                        }
                    }
                    // For an already registered source, the stored observer is compared by
                    // reference with the one just built, and a mismatch is reported through
                    // Checks.fail.
                    if (existing != null && existing.observer != onChanged) {
                        Checks.fail("This source was already added with the different observer");
                    } else if (existing == null && mediator.activeCount > 0) {
                        source.observeForever(newSource);
                    }
                } else {
                    throw new NullPointerException("source cannot be null");
                }
                return;
            case 10:
                BlockingTask blockingTask = (BlockingTask) this.target;
                CountDownLatch countDownLatch = (CountDownLatch) this.argument;
                try {
                    // The finally block counts the latch down even if the task throws, so a thread
                    // waiting on the latch is always released.
                    blockingTask.run();
                } finally {
                    countDownLatch.countDown();
                }
                return;
            case 11:
                concurrent.Completer completer2 = (concurrent.Completer) this.target;
                concurrent.CompleterFuture future = (concurrent.CompleterFuture) this.argument;
                // The completer is set to null first, and then the future is cancelled with
                // interruption allowed.
                completer2.set(null);
                future.cancel(true);
                return;
            case 12:
                ((ImageReleaseListener) this.target).onImageReleased((ImageWriter) this.argument);
                return;
            case 13:
                futures.ChainedFuture chainedFuture = (futures.ChainedFuture) this.target;
                Reply reply = (Reply) this.argument;
                try {
                    // get() blocks until the chained future is done; both interruption and a
                    // failed computation are sent to the reply as errors.
                    Replies.success(chainedFuture.get(), reply);
                    return;
                } catch (InterruptedException e) {
                    Replies.error(e, reply);
                    return;
                } catch (ExecutionException e) {
                    Replies.error(e, reply);
                    return;
                }
            case 14:
                ((support.TypefaceTarget) this.target).onTypeface((Typeface) this.argument);
                return;
            case 15:
                subscriptions.SubscriberRegistry registry = (subscriptions.SubscriberRegistry) this.target;
                Subscriber subscriber = (Subscriber) this.argument;
                // Removal is synchronized on the subscriber collection itself, matching any other
                // code that locks the same object.
                synchronized (registry.subscribers) {
                    registry.subscribers.remove(subscriber);
                }
                return;
            case 16:
                ((ValueListener) this.argument).onValue(((state.StateHolder) this.target).value);
                return;
            case 17:
                processing.SurfaceProcessor processor = (processing.SurfaceProcessor) this.target;
                processing.SnapshotRequest snapshotRequest = (processing.SnapshotRequest) this.argument;
                // Queues the snapshot request on the processor for later handling.
                processor.pendingSnapshots.add(snapshotRequest);
                return;
            case 18:
                processing.SurfaceProcessor processor2 = (processing.SurfaceProcessor) this.target;
                processing.SurfaceOutput surfaceOutput = (processing.SurfaceOutput) this.argument;
                // Gets the output's Surface on the GL executor, with a listener bound to this
                // processor and output, then registers it with the renderer.
                Surface outputSurface = surfaceOutput.getSurface(processor2.glExecutor, new listeners.SurfaceOutputListener(2, processor2, surfaceOutput));
                processor2.renderer.registerOutputSurface(outputSurface);
                // Keeps the output-to-Surface mapping so the processor can find the Surface for
                // each output.
                processor2.outputSurfaces.put(surfaceOutput, outputSurface);
                return;
            case 19:
                processing.SurfaceProcessor processor3 = (processing.SurfaceProcessor) this.target;
                SurfaceRequest surfaceRequest = (SurfaceRequest) this.argument;
                // The input count is raised before the renderer checks, so it counts the request
                // even if a check throws.
                processor3.inputSurfaceCount++;
                processing.GlRenderer renderer = processor3.renderer;
                // Creating the texture needs an initialized renderer and the GL thread; each check
                // throws when its condition is not met.
                gl.GlChecks.checkInitialized(renderer.initialized, true);
                gl.GlChecks.checkGlThread(renderer.glThread);
                int textureName = renderer.textureName;
                // Wraps the renderer's existing texture name, so camera frames land in that GL
                // texture.
                SurfaceTexture surfaceTexture = new SurfaceTexture(textureName);
                Size size = surfaceRequest.resolution;
                // Buffers take the requested resolution, for example a 1920x1080 request gives
                // 1920 by 1080 buffers.
                surfaceTexture.setDefaultBufferSize(size.getWidth(), size.getHeight());
                Surface inputSurface = new Surface(surfaceTexture);
                executors.HandlerExecutor glExecutor = processor3.glExecutor;
                surfaceRequest.setTransformationInfoListener(glExecutor, new transform.TransformationListener(13, processor3, surfaceRequest));
                // The releaser gets the processor, request, texture and surface so it can dispose
                // of them once the request's surface is released.
                surfaceRequest.provideSurface(inputSurface, glExecutor, new processing.InputSurfaceReleaser(processor3, surfaceRequest, surfaceTexture, inputSurface));
                // Frame-available callbacks go to the processor on its GL handler, keeping drawing
                // on the GL thread.
                surfaceTexture.setOnFrameAvailableListener(processor3, processor3.glHandler);
                return;
            case 20:
                processing.SurfaceOutput surfaceOutput2 = (processing.SurfaceOutput) this.target;
                AtomicReference atomicReference = (AtomicReference) this.argument;
                ((function.Consumer) atomicReference.get()).accept(new cameracore.SurfaceOutputEvent(surfaceOutput2));
                return;
            case 21:
                plugin.PendingCall pendingCall = (plugin.PendingCall) this.target;
                Object value = this.argument;
                messaging.MethodResult methodResult = pendingCall.result;
                // With no result attached to the pending call, the value is dropped without any
                // reply.
                if (methodResult != null) {
                    methodResult.success(value);
                    return;
                }
                return;
            case 22:
                dualprocessing.DualSurfaceProcessor dualProcessor = (dualprocessing.DualSurfaceProcessor) this.target;
                SurfaceRequest dualRequest = (SurfaceRequest) this.argument;
                dualProcessor.inputSurfaceCount++;
                dualprocessing.DualGlRenderer dualRenderer = dualProcessor.renderer;
                // The request's primary flag chooses which of the renderer's two textures the new
                // SurfaceTexture wraps and which processor field stores it.
                boolean primary = dualRequest.primary;
                Size size2 = dualRequest.resolution;
                gl.GlChecks.checkInitialized(dualRenderer.initialized, true);
                gl.GlChecks.checkGlThread(dualRenderer.glThread);
                // Primary requests use the primary texture name and all others use the secondary
                // one.
                SurfaceTexture dualTexture = new SurfaceTexture(primary ? dualRenderer.primaryTextureName : dualRenderer.secondaryTextureName);
                dualTexture.setDefaultBufferSize(size2.getWidth(), size2.getHeight());
                Surface dualSurface = new Surface(dualTexture);
                dualRequest.provideSurface(dualSurface, dualProcessor.glExecutor, new SurfaceReleaseCallback(dualProcessor, dualTexture, dualSurface));
                // Only the secondary texture gets the processor as its frame-available listener;
                // the primary texture is stored without one.
                if (primary) {
                    dualProcessor.primaryTexture = dualTexture;
                    return;
                } else {
                    dualProcessor.secondaryTexture = dualTexture;
                    dualTexture.setOnFrameAvailableListener(dualProcessor, dualProcessor.glHandler);
                    return;
                }
            case 23:
                dualprocessing.DualSurfaceProcessor dualProcessor2 = (dualprocessing.DualSurfaceProcessor) this.target;
                processing.SurfaceOutput surfaceOutput3 = (processing.SurfaceOutput) this.argument;
                // Same output wiring as kind 18, but with listener kind 3 and the dual processor's
                // renderer and map.
                Surface outputSurface2 = surfaceOutput3.getSurface(dualProcessor2.glExecutor, new listeners.SurfaceOutputListener(3, dualProcessor2, surfaceOutput3));
                dualProcessor2.renderer.registerOutputSurface(outputSurface2);
                dualProcessor2.outputSurfaces.put(surfaceOutput3, outputSurface2);
                return;
            case 24:
                health.SdkService sdkService = (health.SdkService) this.target;
                health.PermissionTokenCallback tokenCallback = (health.PermissionTokenCallback) this.argument;
                try {
                    // Reads the token from private shared preferences; a missing token is sent as
                    // an empty string.
                    String token = sdkService.context.getSharedPreferences("PermissionTokenManager.healthdata", Context.MODE_PRIVATE)
                            .getString("token", null);
                    if (token == null) {
                        token = "";
                    }
                    // Hands the stored token to the callback as a one-way binder transaction.
                    Parcel parcel = Parcel.obtain();
                    try {
                        // The interface token must come first in the parcel so the receiving
                        // binder stub accepts the call.
                        parcel.writeInterfaceToken("androidx.health.platform.client.impl.sdkservice.IGetPermissionTokenCallback");
                        parcel.writeString(token);
                        // FLAG_ONEWAY: there is no reply parcel and the call does not
                        // wait for the callback. The parcel is recycled in finally even if
                        // transact throws.
                        tokenCallback.remote.transact(IBinder.FIRST_CALL_TRANSACTION, parcel, null, IBinder.FLAG_ONEWAY);
                    } finally {
                        parcel.recycle();
                    }
                } catch (RemoteException e) {
                    // A failed transaction is logged with its message only, and the callback
                    // receives nothing.
                    Log.e("b", "HealthDataSdkService#getPermissionToken failed: " + e.getMessage());
                }
                return;
            case 25:
                messaging.MethodResult forwardingResult = (messaging.MethodResult) this.target;
                ((messaging.MethodResult) forwardingResult.delegate).success(this.argument);
                return;
            case 26:
                camera2.CaptureResultListener captureListener = (camera2.CaptureResultListener) this.target;
                TotalCaptureResult totalCaptureResult = (TotalCaptureResult) this.argument;
                // Matches are collected first and removed after the loop, so the set is not
                // changed while it is being iterated.
                HashSet matched = new HashSet();
                HashSet pendingChecks = (HashSet) captureListener.pendingChecks;
                Iterator it = pendingChecks.iterator();
                while (it.hasNext()) {
                    camera2.CaptureResultCheck check = (camera2.CaptureResultCheck) it.next();
                    // Each pending check is tested against the same capture result; several checks
                    // can match one result.
                    if (check.matches(totalCaptureResult)) {
                        matched.add(check);
                    }
                }
                if (!matched.isEmpty()) {
                    pendingChecks.removeAll(matched);
                    return;
                }
                return;
            case 27:
                camera2.CameraController cameraController = (camera2.CameraController) this.target;
                String useCaseId = (String) this.argument;
                // The debug log runs before the state change, so it appears even when the use case
                // id is unknown.
                cameraController.debugLog("Use case " + useCaseId + " INACTIVE", null);
                LinkedHashMap attachInfoMap = (LinkedHashMap) cameraController.attachState.attachInfoMap;
                if (attachInfoMap.containsKey(useCaseId)) {
                    UseCaseAttachInfo attachInfo = (UseCaseAttachInfo) attachInfoMap.get(useCaseId);
                    attachInfo.active = false;
                    // Attach info is removed only when the use case is neither active nor
                    // attached; an attached use case keeps its entry.
                    if (!attachInfo.attached) {
                        attachInfoMap.remove(useCaseId);
                    }
                }
                // The capture session config is refreshed whether or not the id was found.
                cameraController.updateCaptureSessionConfig();
                return;
            case 28:
                ((ConfigListener) this.target).onConfig((ConfigEvent) this.argument);
                return;
            // Any kind outside 0 to 28 releases the target Surface first and then the argument
            // SurfaceTexture it was built on.
            default:
                ((Surface) this.target).release();
                ((SurfaceTexture) this.argument).release();
        }
    }
}
