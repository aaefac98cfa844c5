/*
 * Bundles many unrelated roles in one class: a fragment lifecycle dispatcher, a reflective
 * object-constructor lookup, camera2 manager, device and session wrappers, a camera state
 * publisher, a capture-result reader that fills EXIF, stream-spec resolution, location update
 * registration, a health-data client, and future callbacks. Each constructor fixes `kind` and
 * stores the objects its role needs in the untyped fields `primary` and `secondary`. Each method
 * casts those fields to the types its role expects. A method called on an instance built for a
 * different role therefore fails with a ClassCastException. `onError`, `onSuccess` and `toString`
 * branch on `kind` instead.
 */
package app.compat.bridge

import adapters.Bridges
import adapters.CallbackExecutor
import android.animation.Animator
import android.animation.AnimatorSet
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.params.OutputConfiguration
import android.os.Bundle
import android.os.DeadObjectException
import android.os.RemoteException
import android.os.TransactionTooLargeException
import android.util.Pair
import android.util.Range
import android.view.Surface
import android.view.View
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedOutputSizeQuirk
import androidx.camera.core.internal.compat.quirk.ImageCaptureFailedForSpecificCombinationQuirk
import androidx.camera.core.internal.compat.quirk.PreviewGreenTintQuirk
import androidx.health.platform.client.proto.DataProto
import androidx.health.platform.client.proto.PermissionProto
import androidx.health.platform.client.proto.ResponseProto
import androidx.lifecycle.MutableLiveData
import apifeatures.InsertOutcome
import binder.BaseProxy
import camera2compat.AvailabilityCallbackWrapper
import camera2compat.CameraAccessFailure
import camera2compat.DeviceCompatState
import camera2compat.ManagerCompatState
import camera2compat.SessionCompatState
import camera2compat.SessionStateCallbackWrapper
import camera2impl.CameraControlSource
import camera2impl.CombinationsRegistry
import camera2impl.EnumIndex
import camera2impl.ExecutorCaptureCallback
import camera2impl.ExecutorStateCallback
import camera2impl.ResolutionSettings
import camera2impl.SupportedCombinations
import camera2quirks.CameraDeviceQuirks
import cameraimpl.AttachedSurface
import cameraimpl.AutoExposureState
import cameraimpl.AutoFocusState
import cameraimpl.AutoWhiteBalanceState
import cameraimpl.CameraCoordinator
import cameraimpl.CameraInfoSource
import cameraimpl.CameraRegistration
import cameraimpl.CaptureResultView
import cameraimpl.CaptureTags
import cameraimpl.InternalCameraState
import cameraimpl.ResolverConfig
import cameraimpl.SessionSettings
import cameraimpl.SizeTableSource
import cameraimpl.StreamSpecification
import cameraimpl.SurfaceSpec
import cameraimpl.UseCaseSettings
import capturetypes.CaptureTypes
import channels.ChannelHost
import checks.Failures
import com.google.android.gms.location.LocationRequest
import com.google.gson.reflect.TypeToken
import core.CaptureUseCase
import core.ListenerHolderRef
import core.Logger
import core.PublicCameraState
import core.ReflectiveConstructor
import core.StateError
import corequirks.CoreDeviceQuirks
import app.dispatch.DispatchTask
import dualprocessing.DualProcessor
import exec.SerialExecutor
import filters.TimeWindow
import fonts.FailureTask
import fonts.TypefaceResult
import futures.ResultCallback
import gmsapi.RemoteTask
import gmstasks.TaskSource
import gsoninternal.EnumCollectionConstructor
import gsoninternal.FailingConstructor
import gsoninternal.ObjectFactory
import gsoninternal.ReflectionFilters
import gsonreflect.ReflectionUtil
import handlers.CallHandler
import healthapi.FeatureSet
import healthapi.HealthClient
import healthapi.PermissionControl
import healthfeatures.EmptyFeatures
import healthfeatures.PlatformFeatures
import healthrequests.DeleteIdsRequest
import healthrequests.DeleteRangeRequest
import healthrequests.ReadRecordCall
import healthrequests.ReadRecordsCall
import healthrequests.UpsertRecordsCall
import healthservice.HealthServiceClient
import healthservice.RevokeAllCall
import holders.HandlerSlot
import holders.PairHolder
import hooks.BridgeHook
import hooks.HookOwner
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.nio.BufferUnderflowException
import java.time.Instant
import java.time.ZoneOffset
import java.util.Collections
import java.util.EnumMap
import java.util.EnumSet
import java.util.Objects
import java.util.Queue
import java.util.SortedMap
import java.util.SortedSet
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.ConcurrentNavigableMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock
import keys.StringKey
import kinds.RecordKind
import locationinternal.LegacyUpdateRequest
import locationinternal.ListenerTransport
import locationinternal.LocationClient
import locationinternal.LocationService
import locationinternal.Parcels
import locationinternal.RequestWrapper
import locationinternal.ResultCallbackStub
import locationinternal.StatusCallback
import locationinternal.UpdateRegistration
import media.VideoEncoderHandle
import misc.Support
import nodes.DualNodeRef
import notify.NotificationBuilder
import notify.NotificationPoster
import notifyopts.NotificationOptions
import perms.PermissionCatalog
import plugin.MessageSource
import plugin.SharedState
import preconditions.Conditions
import processing.GlProcessor
import processing.OutputConfig
import processing.ProcessorOutput
import processing.RecordingSource
import records.HealthRecord
import recording.VideoRecorder
import requests.AggregateRequest
import requests.DurationAggregateRequest
import requests.ReadRecordsRequest
import responses.RecordsPage
import responses.SingleRecordResponse
import results.AggregationResult
import results.DurationBucket
import sessionparams.SessionConfigCompat
import shared.Conversions
import sizing.ConfigPair
import sizing.SessionPlanner
import sizing.StreamSpecResult
import sizing.SupportedSizeFinder
import sources.SourceNode
import support.DefaultConstructor
import support.Texts
import support.TypefaceTarget
import support.UiFragment
import support.UiFragmentManager
import tasks.KindRunnable
import tasks.ServiceCall
import utilities.ExifData
import utilities.RecordProtos
import utilities.RectSizes

/**
 * One object serves whichever interface its constructor set it up for. The interfaces it
 * implements only share this object; they share no state with each other.
 */
class ServiceAdapter : BridgeHook, RemoteTask, ResultCallback, HealthClient, PermissionControl, CaptureResultView {

    /**
     * Chooses the role. It is set once per constructor and read only by the first constructor,
     * `onError`, `onSuccess` and `toString`.
     */
    @JvmField
    val kind: Int

    /**
     * First role-specific object, for example the CameraManager, CameraDevice,
     * CameraCaptureSession, HealthServiceClient, Context or UiFragmentManager. Methods cast it
     * without checking, so its runtime type must match the role.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second role-specific object, for example a compat state holding the callback Handler, a
     * CaptureResult, a MutableLiveData, a NotificationBuilder or a callback list.
     * `applyNotificationIcon` reassigns it.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Kind 9 reads two quirk entries from CoreDeviceQuirks into the fields. Every other kind gets
     * a fresh ReentrantLock and an empty LinkedHashMap. For example, ServiceAdapter(0) takes the
     * else branch.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            9 -> {
                primary = CoreDeviceQuirks.quirks.get(ImageCaptureFailedForSpecificCombinationQuirk::class.java)
                secondary = CoreDeviceQuirks.quirks.get(PreviewGreenTintQuirk::class.java)
            }
            else -> {
                primary = ReentrantLock()
                secondary = LinkedHashMap<Any?, Any?>()
            }
        }
    }

    /**
     * Stores the three values as given, with no checks. The caller is responsible for matching the
     * field types to what the kind's methods cast them to.
     */
    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Only `kind` is assigned. The Boolean is not read, and both fields keep their null initial
     * values.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Takes `secondary` before `primary`, the reverse of the three-argument constructor. The
     * Boolean is not read.
     */
    constructor(secondary: Any?, primary: Any?, kind: Int, flag: Boolean) {
        this.kind = kind
        this.secondary = secondary
        this.primary = primary
    }

    /**
     * Installs a CallHandler(24, this) into the slot, so the slot's handler holds a reference back
     * to this adapter. The slot must therefore not be shared with another adapter that expects its
     * own handler there.
     */
    constructor(source: MessageSource, slot: HandlerSlot) {
        this.kind = 2
        this.primary = source
        this.secondary = slot
        slot.handler = CallHandler(24, this)
    }

    /**
     * Lifecycle-dispatcher role. `secondary` is the callback list that `notifyCallbacks` walks. A
     * CopyOnWriteArrayList lets the list be iterated while callbacks are added or removed on other
     * paths.
     */
    constructor(manager: UiFragmentManager) {
        this.kind = 4
        this.primary = manager
        secondary = CopyOnWriteArrayList<Any?>()
    }

    /**
     * Pairs the executor with a counter that starts at 0 in `secondary`.
     */
    constructor(executor: CallbackExecutor) {
        this.kind = 20
        this.primary = executor
        secondary = AtomicInteger(0)
    }

    /**
     * Sets `secondary` to null explicitly, so the role relies on `primary` alone.
     */
    constructor(kind: Int, primary: Any?) {
        this.kind = kind
        this.primary = primary
        secondary = null
    }

    /**
     * Foreground-notification role. The builder must be stored in `secondary` before
     * `applyNotificationIcon` runs, because that method casts `secondary` to NotificationBuilder.
     * Passing false fills in the title, icon and intent without posting anything.
     */
    constructor(context: Context, options: NotificationOptions) {
        this.kind = 22
        this.primary = context
        val builder = NotificationBuilder(context, "geolocator_channel_01")
        builder.priority = Notification.PRIORITY_HIGH
        secondary = builder
        applyNotificationIcon(options, false)
    }

    /**
     * The inner adapter goes through the first constructor with kind 0. That takes the else
     * branch, so `secondary` ends up holding an adapter with a ReentrantLock and an empty
     * LinkedHashMap.
     */
    constructor(owner: HookOwner) {
        this.kind = 1
        val inner = ServiceAdapter(0)
        this.primary = owner
        secondary = inner
    }

    /**
     * Session role used by `setRepeatingBurst`, `setRepeatingRequest` and `captureBurst`. Each of
     * those passes the state's handler to the framework together with the wrapped callback.
     */
    constructor(session: CameraCaptureSession, state: SessionCompatState) {
        this.kind = 23
        this.primary = session
        this.secondary = state
    }

    /**
     * Seeds the LiveData with PublicCameraState(5, null). That is the same value
     * `updateCameraState` builds for INITIALIZED or RELEASED with no error, so observers see a
     * value before any update arrives.
     */
    constructor(coordinator: CameraCoordinator) {
        this.kind = 18
        this.primary = coordinator
        val states = MutableLiveData<PublicCameraState>()
        secondary = states
        states.value = PublicCameraState(5, null)
    }

    /**
     * Device role used by `createCaptureSession`, which takes its Handler from this state.
     */
    constructor(device: CameraDevice, state: DeviceCompatState) {
        this.kind = 24
        this.primary = device
        this.secondary = state
    }

    /**
     * `getSystemService` may return null, hence the nullable cast. The camera methods later cast
     * `primary` to a non-null CameraManager.
     */
    constructor(context: Context, state: ManagerCompatState) {
        this.kind = 25
        primary = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager?
        this.secondary = state
    }

    /**
     * Stores a quirk lookup together with a StringKey built from the camera id and 1.
     */
    constructor(cameraId: String) {
        this.kind = 28
        primary = CameraDeviceQuirks.quirks.get(ExtraSupportedOutputSizeQuirk::class.java)
        secondary = StringKey(cameraId, 1)
    }

    /**
     * An empty package name reports through `requireFailed` and then throws NullPointerException,
     * so construction never finishes in that case. Only that one exact package name gets
     * PlatformFeatures. Every other name gets EmptyFeatures.DEFAULT, which `getFeatures` returns.
     */
    constructor(context: Context, packageName: String) {
        this.kind = 13
        if (packageName.length == 0) {
            DefaultConstructor.requireFailed("Service package name must not be empty.")
            throw NullPointerException()
        }
        val key = StringKey(packageName, 0)
        val client = HealthServiceClient(context, key)
        val features: Any? = if (packageName == "com.google.android.apps.healthdata") {
            PlatformFeatures(context, packageName)
        } else {
            EmptyFeatures.DEFAULT
        }
        primary = client
        secondary = features
    }

    /**
     * Only `secondary` is set. `primary` stays null.
     */
    constructor(source: SourceNode) {
        this.kind = 10
        this.secondary = source
    }

    /**
     * Wraps the single animator in a new AnimatorSet held in `secondary`.
     */
    constructor(animator: Animator) {
        this.kind = 3
        primary = null
        val set = AnimatorSet()
        secondary = set
        set.play(animator)
    }

    /**
     * Holds the control source in `secondary` and leaves `primary` null.
     */
    constructor(control: CameraControlSource) {
        this.kind = 17
        this.secondary = control
        primary = null
    }

    /**
     * Pairs the channel host with an empty HashMap.
     */
    constructor(host: ChannelHost) {
        this.kind = 8
        this.primary = host
        secondary = HashMap<Any?, Any?>()
    }

    /**
     * Every dispatch method below first forwards the event, with recursive set to true, to the
     * parent fragment's dispatcher and then notifies local callbacks. That parent does the same.
     * So for a chain root → A → B, an event on B reaches the root's callbacks first, then A's,
     * then B's.
     */
    fun dispatchPreCreate(fragment: UiFragment, recursive: Boolean) {
        dispatchPreLifecycle(recursive) { it.dispatchPreCreate(fragment, true) }
    }

    /**
     * Goes through `dispatchPostLifecycle`, as `dispatchPostCreate` does. The forwarding order is
     * the same as in the other dispatch methods.
     */
    fun dispatchPreStart(fragment: UiFragment, recursive: Boolean) {
        dispatchPostLifecycle(recursive) { it.dispatchPreStart(fragment, true) }
    }

    fun dispatchPreResume(fragment: UiFragment, recursive: Boolean) {
        dispatchPreLifecycle(recursive) { it.dispatchPreResume(fragment, true) }
    }

    fun dispatchPrePause(fragment: UiFragment, recursive: Boolean) {
        dispatchPreLifecycle(recursive) { it.dispatchPrePause(fragment, true) }
    }

    fun dispatchPreStop(fragment: UiFragment, recursive: Boolean) {
        dispatchPreLifecycle(recursive) { it.dispatchPreStop(fragment, true) }
    }

    fun dispatchPreSaveState(fragment: UiFragment, recursive: Boolean) {
        dispatchPreLifecycle(recursive) { it.dispatchPreSaveState(fragment, true) }
    }

    fun dispatchPostCreate(fragment: UiFragment, recursive: Boolean) {
        dispatchPostLifecycle(recursive) { it.dispatchPostCreate(fragment, true) }
    }

    fun dispatchPostStart(fragment: UiFragment, recursive: Boolean) {
        dispatchPreLifecycle(recursive) { it.dispatchPostStart(fragment, true) }
    }

    fun dispatchPostResume(fragment: UiFragment, recursive: Boolean) {
        dispatchPreLifecycle(recursive) { it.dispatchPostResume(fragment, true) }
    }

    /**
     * Written out rather than via the inline helper because it has an extra Bundle argument. The
     * order is still parent dispatcher first, then local callbacks.
     */
    fun dispatchPostSaveState(fragment: UiFragment, bundle: Bundle, recursive: Boolean) {
        val parent = (primary as UiFragmentManager).parent
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchPostSaveState(fragment, bundle, true)
        }
        notifyCallbacks(recursive)
    }

    fun dispatchPrePause2(fragment: UiFragment, recursive: Boolean) {
        dispatchPreLifecycle(recursive) { it.dispatchPrePause2(fragment, true) }
    }

    fun dispatchPostPause(fragment: UiFragment, recursive: Boolean) {
        dispatchPreLifecycle(recursive) { it.dispatchPostPause(fragment, true) }
    }

    /**
     * Same parent-first order as the other dispatch methods, with the created View passed up
     * unchanged.
     */
    fun dispatchPostViewCreated(fragment: UiFragment, view: View, recursive: Boolean) {
        val parent = (primary as UiFragmentManager).parent
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchPostViewCreated(fragment, view, true)
        }
        notifyCallbacks(recursive)
    }

    fun dispatchPostStop(fragment: UiFragment, recursive: Boolean) {
        dispatchPreLifecycle(recursive) { it.dispatchPostStop(fragment, true) }
    }

    // Forwards to the parent fragment's dispatcher first
    private inline fun dispatchPreLifecycle(recursive: Boolean, action: (ServiceAdapter) -> Unit) {
        // The parent may be null for a top-level manager. In that case only the local callbacks
        // are notified.
        val parent = (primary as UiFragmentManager).parent
        if (parent != null) {
            action(parent.getParentManager().lifecycleDispatcher)
        }
        notifyCallbacks(recursive)
    }

    // Same as dispatchPreLifecycle, but also reads the host's context
    private inline fun dispatchPostLifecycle(recursive: Boolean, action: (ServiceAdapter) -> Unit) {
        val manager = primary as UiFragmentManager
        val hostContext = manager.host.hostContext
        val parent = manager.parent
        if (parent != null) {
            action(parent.getParentManager().lifecycleDispatcher)
        }
        notifyCallbacks(recursive)
    }

    /**
     * Returns without effect only when no callback is registered. With any entry it stops at the
     * first one: a null entry throws NullPointerException, and any other entry calls
     * `Failures.fail()`. The `recursive` flag is not read.
     */
    private fun notifyCallbacks(recursive: Boolean) {
        val iterator = (secondary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                throw NullPointerException()
            }
            Failures.fail()
        }
    }

    /**
     * Picks how instances of a type will be created. `primary` maps types to registered creators
     * and `secondary` holds reflection filters. The checks run in a fixed order: registered
     * creator, enum collections, declared no-args constructor, collection and map defaults, and
     * finally a check that the class can be instantiated at all.
     */
    fun createTypeAdapter(token: TypeToken<*>): ObjectFactory? {
        val type = token.type
        val rawType = token.rawType

        // Creators registered for the type or its raw type
        val cache = primary as HashMap<*, *>
        // The exact generic type is looked up before the raw class. A hit on either key leads to
        // `Failures.fail()` and a null result instead of a factory.
        val cached = cache[type]
        if (cached == null) {
            if (cache[rawType] == null) {
                // EnumSet matches any subclass, because its concrete types are implementation
                // subclasses. EnumMap must match exactly. Both need the full generic type to know
                // the enum class, which is why `type` rather than `rawType` is passed.
                val enumConstructor: EnumCollectionConstructor? = if (EnumSet::class.java.isAssignableFrom(rawType)) {
                    EnumCollectionConstructor(type, 0)
                } else if (rawType == EnumMap::class.java) {
                    EnumCollectionConstructor(type, 1)
                } else {
                    null
                }
                if (enumConstructor != null) {
                    return enumConstructor
                }

                // The filter check runs before any reflective constructor lookup, so filters are
                // consulted before any reflection on the raw type.
                ReflectionFilters.checkAccess(secondary as ArrayList<*>)

                // An accessible no-args constructor comes next
                var noArgs: ObjectFactory? = null
                // `isAbstract` is also true for interfaces, so both skip the no-args lookup. For
                // example, a raw `List` goes straight to the collection defaults.
                if (!Modifier.isAbstract(rawType.modifiers)) {
                    val constructor = try {
                        // Finds a parameterless constructor of any visibility. A class without one
                        // falls through to the later checks instead of failing here.
                        rawType.getDeclaredConstructor()
                    } catch (e: NoSuchMethodException) {
                        null
                    }
                    if (constructor != null) {
                        val reason: String? = try {
                            // `setAccessible` can throw, for example SecurityException, or
                            // InaccessibleObjectException under Java module rules. The failure is
                            // captured as a message inside a FailingConstructor instead of being
                            // thrown from here.
                            constructor.isAccessible = true
                            null
                        } catch (e: Exception) {
                            "Failed making constructor '" + ReflectionUtil.describeConstructor(constructor) +
                                "' accessible; either increase its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: " +
                                e.message + ReflectionUtil.troubleshootingNote(e)
                        }
                        noArgs = if (reason != null) {
                            FailingConstructor(reason, 0)
                        } else {
                            ReflectiveConstructor(8, constructor)
                        }
                    }
                }
                if (noArgs != null) {
                    return noArgs
                }

                // The more specific interface is tested first, because SortedSet is also a Set and
                // ConcurrentNavigableMap is also a ConcurrentMap and a SortedMap. For example,
                // `List<String>` matches only Collection and gets DefaultConstructor(14).
                val injected: ObjectFactory? = when {
                    Collection::class.java.isAssignableFrom(rawType) -> {
                        when {
                            SortedSet::class.java.isAssignableFrom(rawType) -> DefaultConstructor(11)
                            Set::class.java.isAssignableFrom(rawType) -> DefaultConstructor(12)
                            Queue::class.java.isAssignableFrom(rawType) -> DefaultConstructor(13)
                            else -> DefaultConstructor(14)
                        }
                    }
                    Map::class.java.isAssignableFrom(rawType) -> {
                        when {
                            ConcurrentNavigableMap::class.java.isAssignableFrom(rawType) -> DefaultConstructor(15)
                            ConcurrentMap::class.java.isAssignableFrom(rawType) -> DefaultConstructor(16)
                            SortedMap::class.java.isAssignableFrom(rawType) -> DefaultConstructor(17)
                            else -> {
                                // The key type picks the map default. `Map<Integer, String>` has a
                                // non-String key and gets 9. `Map<String, X>` or a raw,
                                // non-parameterized Map gets 10.
                                if (type is ParameterizedType && !String::class.java.isAssignableFrom(TypeToken.get(type.actualTypeArguments[0]).rawType)) {
                                    DefaultConstructor(9)
                                } else {
                                    DefaultConstructor(10)
                                }
                            }
                        }
                    }
                    else -> null
                }
                if (injected != null) return injected

                // Reached for interfaces and abstract classes that are not collections or maps,
                // and for concrete classes without a no-args constructor. Only the first two get
                // an error message. The last gets ReflectiveConstructor(9, rawType).
                val instCheck = checkInstantiable(rawType)
                if (instCheck != null) {
                    return FailingConstructor(instCheck, 1)
                }

                return ReflectiveConstructor(9, rawType)
            }
            Failures.fail()
            return null
        }
        Failures.fail()
        return null
    }

    /**
     * Converts the checked CameraAccessException into CameraAccessFailure, keeping the original as
     * its argument, so callers handle a single exception type.
     */
    @Throws(CameraAccessFailure::class)
    fun getCameraCharacteristics(cameraId: String): CameraCharacteristics {
        return try {
            (primary as CameraManager).getCameraCharacteristics(cameraId)
        } catch (e: CameraAccessException) {
            throw CameraAccessFailure(e)
        }
    }

    @Throws(CameraAccessFailure::class)
    fun getEmptySet(): Set<*> {
        // Returns the shared immutable empty set, so callers must not add to it.
        return Collections.EMPTY_SET
    }

    fun getConnectionKey(): String {
        // `primary` must hold a String, the package name, for this role. The two literal parts fix
        // the prefix and suffix around it.
        return Texts.concat3("HealthData#", primary as String, "#androidx.health.ACTION_BIND_HEALTH_DATA_SERVICE")
    }

    /**
     * Status 0 means success and hands the typeface on. Any other status goes to FailureTask with
     * that status. Both results run on the same serial executor, so results reach the target one
     * at a time, in submission order.
     */
    fun onDispatchResult(result: TypefaceResult) {
        val executor = secondary as SerialExecutor
        val target = primary as TypefaceTarget
        val status = result.status
        if (status == 0) {
            val typeface = result.typeface
            executor.execute(DispatchTask(14, target, typeface))
        } else {
            executor.execute(FailureTask(target, status))
        }
    }

    @Throws(CameraAccessFailure::class)
    fun openCamera(cameraId: String, executor: Executor, callback: CameraDevice.StateCallback) {
        // The caller's callback is wrapped with the executor. The Handler from the compat state is
        // what the framework receives.
        val stateCallback = ExecutorStateCallback(executor, callback)
        val state = secondary as ManagerCompatState
        try {
            (primary as CameraManager).openCamera(cameraId, stateCallback, state.handler)
        } catch (e: CameraAccessException) {
            throw CameraAccessFailure(e)
        }
    }

    /**
     * A null executor reports through `requireFailed` and registers nothing.
     */
    fun registerAvailabilityCallback(executor: Executor?, callback: CameraManager.AvailabilityCallback) {
        if (executor != null) {
            val state = secondary as ManagerCompatState
            var wrapper: AvailabilityCallbackWrapper?
            synchronized(state.callbacks) {
                wrapper = state.callbacks[callback]
                if (wrapper == null) {
                    wrapper = AvailabilityCallbackWrapper(executor, callback)
                    state.callbacks[callback] = wrapper
                }
            }
            (primary as CameraManager).registerAvailabilityCallback(wrapper!!, state.handler)
        } else {
            DefaultConstructor.requireFailed("executor was null")
        }
    }

    @Throws(CameraAccessException::class)
    fun setRepeatingBurst(list: List<CaptureRequest>, executor: CallbackExecutor, cb: CameraCaptureSession.CaptureCallback?): Int {
        // The capture callback may be null. It is wrapped either way, and the framework's return
        // value, a sequence id, is returned unchanged.
        val callback = ExecutorCaptureCallback(executor, cb)
        val state = secondary as SessionCompatState
        return (primary as CameraCaptureSession).setRepeatingBurst(list, callback, state.handler)
    }

    @Throws(CameraAccessException::class)
    fun setRepeatingRequest(request: CaptureRequest, executor: CallbackExecutor, cb: CameraCaptureSession.CaptureCallback?): Int {
        // Same wrapping and Handler as `setRepeatingBurst`, but for a single repeating request.
        val callback = ExecutorCaptureCallback(executor, cb)
        val state = secondary as SessionCompatState
        return (primary as CameraCaptureSession).setRepeatingRequest(request, callback, state.handler)
    }

    fun unregisterAvailabilityCallback(cb: CameraManager.AvailabilityCallback?) {
        // The wrapper is removed from the map under the map's lock. A null callback, or one that
        // was never registered, yields a null wrapper, which is then passed to the framework as it
        // is.
        val wrapper: AvailabilityCallbackWrapper? = if (cb != null) {
            val state = secondary as ManagerCompatState
            synchronized(state.callbacks) {
                state.callbacks.remove(cb)
            }
        } else {
            null
        }
        if (wrapper != null) {
            // `disabled` is set under the wrapper's own lock before the framework unregister. The
            // wrapper is kept in the `disabled` state rather than being discarded.
            synchronized(wrapper.lock) { wrapper.disabled = true }
        }
        (primary as CameraManager).unregisterAvailabilityCallback(wrapper)
    }

    fun applyNotificationIcon(options: NotificationOptions, notify: Boolean) {
        val context = primary as Context
        val icon = options.icon
        // The icon option holds a resource name in its `primary` and a resource type in its
        // `secondary`, the same pair that `getIdentifier` takes.
        val iconName = icon.primary as String
        val iconType = icon.secondary as String
        var identifier = context.resources.getIdentifier(iconName, iconType, context.packageName)
        // getIdentifier returns 0 when no resource has that name and type; the launcher icon is
        // then used instead.
        if (identifier == 0) {
            identifier = context.resources.getIdentifier("ic_launcher", "mipmap", context.packageName)
        }
        val builder = secondary as NotificationBuilder
        // Title and body pass through `limitLength` before they reach the builder.
        builder.title = NotificationBuilder.limitLength(options.title)
        builder.notification.icon = identifier
        builder.text = NotificationBuilder.limitLength(options.body)
        val intentForPackage: Intent? = context.packageManager.getLaunchIntentForPackage(context.packageName)
        var pendingIntent: PendingIntent? = null
        if (intentForPackage != null) {
            // Clearing the package and setting NEW_TASK with RESET_TASK_IF_NEEDED makes a tap
            // bring the app's existing task forward. NEW_TASK is needed because the intent starts
            // an activity from outside an activity.
            intentForPackage.`package` = null
            intentForPackage.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
            // With request code 0 and FLAG_UPDATE_CURRENT, a later call updates the same
            // PendingIntent instead of adding another. FLAG_IMMUTABLE sets the mutability that
            // recent Android versions require to be stated explicitly. When the package has no
            // launch intent, the content intent is set to null.
            pendingIntent = PendingIntent.getActivity(context, 0, intentForPackage, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }
        builder.contentIntent = pendingIntent

        // Turns the ongoing flag on or off to match the option, so a rebuilt notification can also
        // become dismissible again.
        builder.setFlag(Notification.FLAG_ONGOING_EVENT, options.ongoing)

        this.secondary = builder

        val color = options.color
        // A null color leaves whatever color the builder already had.
        if (color != null) {
            builder.color = color
            this.secondary = builder
        }

        // Posts only when asked. The constructor passes false, so constructing the object never
        // shows a notification by itself.
        if (notify) {
            NotificationPoster(context).post(null, 75415, (secondary as NotificationBuilder).build())
        }
    }

    fun updateCameraState(internalState: InternalCameraState, error: StateError?) {
        val state: PublicCameraState
        // Error code 8 overrides the internal state and always produces public state 5 with that
        // error.
        if (error != null && error.code == 8) {
            state = PublicCameraState(5, error)
        } else {
            when (internalState) {
                // With no overriding error the states map as follows: INITIALIZED and RELEASED to
                // 5, RELEASING and CLOSING to 4, OPENING to 2, OPENED and CONFIGURED to 3, and
                // PENDING_OPEN to 1 or 2. For example, OPENING with a null error gives
                // PublicCameraState(2, null). PENDING_OPEN never carries the error.
                InternalCameraState.INITIALIZED, InternalCameraState.RELEASED -> state = PublicCameraState(5, error)
                InternalCameraState.RELEASING, InternalCameraState.CLOSING -> state = PublicCameraState(4, error)
                // PENDING_OPEN becomes public state 2 while any registered camera is
                // CLOSING, otherwise public state 1. The registrations are scanned under the
                // coordinator lock.
                InternalCameraState.PENDING_OPEN -> {
                    val coordinator = primary as CameraCoordinator
                    var hasClosing = false
                    synchronized(coordinator.lock) {
                        for (entry in coordinator.registrations.entries) {
                            if ((entry.value as CameraRegistration).state == InternalCameraState.CLOSING) {
                                hasClosing = true
                                break
                            }
                        }
                    }
                    // Another camera still closing keeps this one pending
                    state = if (hasClosing) {
                        PublicCameraState(2, null)
                    } else {
                        PublicCameraState(1, null)
                    }
                }
                InternalCameraState.OPENING -> state = PublicCameraState(2, error)
                InternalCameraState.OPENED, InternalCameraState.CONFIGURED -> state = PublicCameraState(3, error)
                else -> {
                    // An unrecognised state reports through `Failures.unexpectedValue` and returns
                    // without touching the LiveData.
                    Failures.unexpectedValue(internalState, "Unknown internal camera state: ")
                    return
                }
            }
        }
        Support.debug("CameraStateMachine", "New public camera state " + state + " from " + internalState + " and " + error)
        val currentState = (secondary as MutableLiveData<PublicCameraState>).value
        // The LiveData is written only when the new value differs, so an unchanged state triggers
        // no observer callbacks. The LiveData setter throws when called off the main thread, so
        // this method must run on the main thread.
        if (!Objects.equals(currentState, state)) {
            Support.debug("CameraStateMachine", "Publishing new public camera state " + state)
            (secondary as MutableLiveData<PublicCameraState>).value = state
        }
    }

    override fun getCaptureTags(): CaptureTags {
        return primary as CaptureTags
    }

    /**
     * Registers location updates for the listener in `primary` with the request in `secondary`,
     * and completes `taskSource` through the callback sent with the call. Both the transport-map
     * update and the binder call run under the transport-map lock.
     */
    override fun accept(client: Any?, taskSource: Any?) {
        val source = taskSource as TaskSource
        val locationClient = client as LocationClient
        val listenerRef = primary as ListenerHolderRef
        val request = secondary as LocationRequest
        val holder = listenerRef.getHolder()
        val key = holder.key
        // A holder whose key has been cleared cannot be registered, so this fails fast instead of
        // storing a null map key.
        Objects.requireNonNull(key)
        val features = locationClient.getAvailableFeatures()
        var supportsUpdatesWithCallback = false
        if (features != null) {
            // Only a feature with this exact name at version 1 or higher enables the newer call. A
            // null feature list counts as unsupported.
            val feature = features.firstOrNull { "location_updates_with_callback" == it.name }
            if (feature != null && feature.getVersion() >= 1L) {
                supportsUpdatesWithCallback = true
            }
        }
        synchronized(locationClient.listenerTransports) {
            val previous = locationClient.listenerTransports[key]
            val transport: ListenerTransport
            // Without the newer call, an existing transport for the key is reused. Its holder is
            // re-pointed to the new holder, and the old holder's listener and key are cleared so
            // it stops delivering. With the newer call, a new transport always replaces the map
            // entry.
            if (previous != null && !supportsUpdatesWithCallback) {
                val ref = previous.holderRef
                synchronized(ref) {
                    val current = ref.holder
                    if (current !== holder) {
                        current.listener = null
                        current.key = null
                        ref.holder = holder
                    }
                    transport = previous
                }
            } else {
                transport = ListenerTransport(listenerRef)
                locationClient.listenerTransports[key] = transport
            }
            if (supportsUpdatesWithCallback) {
                val service: BaseProxy = locationClient.getService() as LocationService
                val identityHashCode = System.identityHashCode(key.listener)
                // The id combines the listener's type name with its identity hash, for example
                // "Foo@12345". Two distinct listener objects of one type usually get different
                // ids.
                val listenerId = key.typeName + "@" + identityHashCode
                // The newer call also carries the previous transport, if any, alongside the new
                // one.
                val registration = UpdateRegistration(2, previous, transport, null, listenerId)
                val callback = StatusCallback(null, source)
                val parcel = service.obtainData()
                Parcels.writeParcelable(parcel, registration)
                Parcels.writeParcelable(parcel, request)
                parcel.writeStrongBinder(callback)
                service.transact(parcel, 88)
            } else {
                val service: BaseProxy = locationClient.getService() as LocationService
                // The legacy path wraps the request with its remaining options off and
                // Long.MAX_VALUE as the last value.
                val wrapper = RequestWrapper(request, null, false, false, false, false, Long.MAX_VALUE)
                val resultCallback = ResultCallbackStub(source, transport)
                val identityHashCode = System.identityHashCode(key.listener)
                val listenerId = key.typeName + "@" + identityHashCode
                val legacyRequest = LegacyUpdateRequest(1, wrapper, null, transport, null, resultCallback, listenerId)
                val parcel = service.obtainData()
                Parcels.writeParcelable(parcel, legacyRequest)
                service.transact(parcel, 59)
            }
        }
    }

    /**
     * Each health-data call below follows the same pattern. It builds a request proto, runs it
     * through the client with `execute`, awaits the future, and rethrows RemoteException via
     * `wrapRemoteException`. Success is logged only after the await returns.
     */
    override suspend fun insertRecords(records: List<HealthRecord>): InsertOutcome {
        val ids: List<*>?
        try {
            val client = primary as HealthServiceClient
            // Records are converted in list order, and the upsert call receives them in that
            // order.
            val protos = records.map { Bridges.toRecordProto(it) }
            val call = UpsertRecordsCall(protos)
            val future = client.execute(1, ServiceCall(5, client, call))
            ids = Bridges.await(future) as List<*>?
        } catch (e: RemoteException) {
            throw wrapRemoteException(e)
        }
        Logger.info("HealthConnectClient", "${records.size} records inserted.")
        // Throws NullPointerException if the service answered with no id list. The ids themselves
        // are not returned.
        ids!!
        return InsertOutcome(15)
    }

    override suspend fun readAggregates(request: DurationAggregateRequest): List<DurationBucket>? {
        val response: ResponseProto.AggregateDataResponse
        try {
            val client = primary as HealthServiceClient
            val requestProto = Support.toDurationRequestProto(request)
            val future = client.execute(1, ServiceCall(7, client, requestProto))
            response = Bridges.await(future) as ResponseProto.AggregateDataResponse
        } catch (e: RemoteException) {
            throw wrapRemoteException(e)
        }
        val rows = response.rowsList
        // `map` is inline, so the `return null` statements below exit `readAggregates` itself. A
        // single row missing a start or an end time makes the whole result null, after
        // `requireFailed` reports it.
        val aggregates = rows.map { element: DataProto.AggregateDataRow ->
            if (element.hasStartTimeEpochMs()) {
                if (element.hasEndTimeEpochMs()) {
                    DurationBucket(
                        Conversions.toAggregationResult(element),
                        Instant.ofEpochMilli(element.startTimeEpochMs),
                        Instant.ofEpochMilli(element.endTimeEpochMs),
                        ZoneOffset.ofTotalSeconds(element.zoneOffsetSeconds),
                        false
                    )
                } else {
                    DefaultConstructor.requireFailed("end time must be set")
                    return null
                }
            } else {
                DefaultConstructor.requireFailed("start time must be set")
                return null
            }
        }
        val result = aggregates.toList()
        Logger.info("HealthConnectClient", "Retrieved ${result.size} duration aggregation buckets.")
        return result
    }

    override suspend fun readAggregateMetrics(request: AggregateRequest): AggregationResult {
        val response: ResponseProto.AggregateDataResponse
        try {
            val client = primary as HealthServiceClient
            val requestProto = Support.toAggregateRequestProto(request)
            val future = client.execute(1, ServiceCall(7, client, requestProto))
            response = Bridges.await(future) as ResponseProto.AggregateDataResponse
        } catch (e: RemoteException) {
            throw wrapRemoteException(e)
        }
        val rows = response.rowsList
        // Only the first row is used. An empty row list makes `first()` throw
        // NoSuchElementException.
        val first = rows.first()!!
        val result = Conversions.toAggregationResult(first)
        // Logs the combined count of both metric maps. For example, 2 metrics plus 1 extra metric
        // gives "Retrieved 3 metrics."
        Logger.info("HealthConnectClient", "Retrieved ${result.extraMetrics.size + result.metrics.size} metrics.")
        return result
    }

    override suspend fun readRecords(request: ReadRecordsRequest): RecordsPage {
        val response: ResponseProto.ReadDataRangeResponse
        try {
            val client = primary as HealthServiceClient
            val requestProto = Conversions.toReadRequestProto(request)
            val call = ReadRecordsCall(requestProto)
            val future = client.execute(1, ServiceCall(6, client, call))
            response = Bridges.await(future) as ResponseProto.ReadDataRangeResponse
        } catch (e: RemoteException) {
            throw wrapRemoteException(e)
        }
        // Converts each data point in response order.
        val records = response.dataPointList.map { record: DataProto.DataPoint -> RecordProtos.toRecord(record) }
        // A null token means there are no further pages.
        val pageToken = if (response.hasPageToken()) response.pageToken else null
        val page = RecordsPage(pageToken, records)
        Logger.info("HealthConnectClient", "Retrieve records successful.")
        return page
    }

    override suspend fun readRecord(recordType: RecordKind, recordId: String): SingleRecordResponse {
        val record: DataProto.DataPoint
        try {
            val client = primary as HealthServiceClient
            val requestProto = Support.toReadRequestProto(recordType, recordId)
            val call = ReadRecordCall(requestProto)
            val future = client.execute(1, ServiceCall(9, client, call))
            // The service answers with a single data point, which is converted the same way as in
            // `readRecords`.
            record = Bridges.await(future) as DataProto.DataPoint
        } catch (e: RemoteException) {
            throw wrapRemoteException(e)
        }
        val response = SingleRecordResponse(RecordProtos.toRecord(record))
        Logger.info("HealthConnectClient", "Reading record of $recordId successful.")
        return response
    }

    override suspend fun deleteRecordsByFilter(recordType: RecordKind, timeRange: TimeWindow) {
        try {
            val client = primary as HealthServiceClient
            val requestProto = Bridges.toDeleteRequestProto(recordType, timeRange)
            // Deletes every record of the given kind inside the time window. Nothing comes back
            // apart from completion.
            val call = DeleteRangeRequest(requestProto)
            val future = client.execute(1, ServiceCall(8, client, call))
            Bridges.await(future)
        } catch (e: RemoteException) {
            throw wrapRemoteException(e)
        }
        Logger.info("HealthConnectClient", "Records deletion successful.")
    }

    override suspend fun deleteRecords(recordType: RecordKind, recordIds: List<*>, clientRecordIds: List<*>) {
        try {
            val client = primary as HealthServiceClient
            // Both id lists are converted with the same record kind.
            val ids = Support.toRecordIdProtos(recordType, recordIds)
            val clientIds = Support.toRecordIdProtos(recordType, clientRecordIds)
            val call = DeleteIdsRequest(ids, clientIds)
            val future = client.execute(1, ServiceCall(10, client, call))
            Bridges.await(future)
        } catch (e: RemoteException) {
            throw wrapRemoteException(e)
        }
        // The logged count is the sum of both lists. For example, 2 record ids and 3 client ids
        // log "5 records deleted."
        Logger.info("HealthConnectClient", "${clientRecordIds.size + recordIds.size} records deleted.")
    }

    override suspend fun getGrantedPermissions(): Set<*> {
        val granted: Set<*>
        try {
            val client = primary as HealthServiceClient
            // Asks about every permission in the catalog. The service answers with the subset that
            // is granted.
            val protos = PermissionCatalog.allPermissions.map { permission ->
                PermissionProto.Permission.newBuilder().setPermission(permission).build()
            }
            val permissionSet = protos.toSet()
            val future = client.execute(1, ServiceCall(4, client, permissionSet))
            val response = Bridges.await(future) as Iterable<*>
            // The granted permission protos are turned back into their names, as a Set.
            granted = response.map { (it as PermissionProto.Permission).permission }.toSet()
        } catch (e: RemoteException) {
            throw wrapRemoteException(e)
        }
        Logger.info("HealthConnectClient", "Granted ${granted.size} out of ${PermissionCatalog.allPermissions.size} permissions.")
        return granted
    }

    override suspend fun revokePermissions() {
        try {
            val client = primary as HealthServiceClient
            // A single revoke call, with no list of permissions.
            val future = client.execute(1, RevokeAllCall(client))
            Bridges.await(future)
        } catch (e: RemoteException) {
            throw wrapRemoteException(e)
        }
        Logger.info("HealthConnectClient", "Revoked all permissions.")
    }

    // Rebuilds the binder failure so it keeps its specific type
    private fun wrapRemoteException(cause: Throwable): Throwable {
        // Only the message is copied into the new exception. `initCause` then links the original,
        // so its stack trace survives. This works because the new exception has no cause yet, and
        // `initCause` throws if one was already set.
        val e = when (cause) {
            is DeadObjectException -> DeadObjectException(cause.message)
            is TransactionTooLargeException -> TransactionTooLargeException(cause.message)
            else -> RemoteException(cause.message)
        }
        e.initCause(cause)
        return e
    }

    /**
     * The same object handles permissions, so permission calls use the same client in `primary`.
     */
    override fun getPermissionControl(): PermissionControl = this

    /**
     * Reads from the CaptureResult in `secondary`. A missing key gives UNKNOWN. SEARCHING and
     * PRECAPTURE both map to SEARCHING. An unexpected value is logged as an error and also gives
     * UNKNOWN.
     */
    override fun getAeState(): AutoExposureState {
        val state = (secondary as CaptureResult).get(CaptureResult.CONTROL_AE_STATE)
        return when (state) {
            null -> AutoExposureState.UNKNOWN
            CaptureResult.CONTROL_AE_STATE_INACTIVE -> AutoExposureState.INACTIVE
            CaptureResult.CONTROL_AE_STATE_SEARCHING, CaptureResult.CONTROL_AE_STATE_PRECAPTURE -> AutoExposureState.SEARCHING
            CaptureResult.CONTROL_AE_STATE_CONVERGED -> AutoExposureState.CONVERGED
            CaptureResult.CONTROL_AE_STATE_LOCKED -> AutoExposureState.LOCKED
            CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED -> AutoExposureState.FLASH_REQUIRED
            else -> {
                Support.error("C2CameraCaptureResult", "Undefined ae state: $state")
                AutoExposureState.UNKNOWN
            }
        }
    }

    override fun getAwbState(): AutoWhiteBalanceState {
        val state = (secondary as CaptureResult).get(CaptureResult.CONTROL_AWB_STATE)
        return when (state) {
            null -> AutoWhiteBalanceState.UNKNOWN
            CaptureResult.CONTROL_AWB_STATE_INACTIVE -> AutoWhiteBalanceState.INACTIVE
            // The framework's SEARCHING state is reported as METERING. Missing and unexpected
            // values become UNKNOWN, as in `getAeState`.
            CaptureResult.CONTROL_AWB_STATE_SEARCHING -> AutoWhiteBalanceState.METERING
            CaptureResult.CONTROL_AWB_STATE_CONVERGED -> AutoWhiteBalanceState.CONVERGED
            CaptureResult.CONTROL_AWB_STATE_LOCKED -> AutoWhiteBalanceState.LOCKED
            else -> {
                Support.error("C2CameraCaptureResult", "Undefined awb state: $state")
                AutoWhiteBalanceState.UNKNOWN
            }
        }
    }

    override fun getAfState(): AutoFocusState {
        val state = (secondary as CaptureResult).get(CaptureResult.CONTROL_AF_STATE)
        return when (state) {
            null -> AutoFocusState.UNKNOWN
            CaptureResult.CONTROL_AF_STATE_INACTIVE -> AutoFocusState.INACTIVE
            // Passive and active scans both become SCANNING, so callers cannot tell which kind of
            // scan is running.
            CaptureResult.CONTROL_AF_STATE_PASSIVE_SCAN, CaptureResult.CONTROL_AF_STATE_ACTIVE_SCAN -> AutoFocusState.SCANNING
            CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED -> AutoFocusState.PASSIVE_FOCUSED
            CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED -> AutoFocusState.LOCKED_FOCUSED
            CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED -> AutoFocusState.LOCKED_NOT_FOCUSED
            CaptureResult.CONTROL_AF_STATE_PASSIVE_UNFOCUSED -> AutoFocusState.PASSIVE_NOT_FOCUSED
            else -> {
                Support.error("C2CameraCaptureResult", "Undefined af state: $state")
                AutoFocusState.UNKNOWN
            }
        }
    }

    override fun getSensorTimestamp(): Long {
        // -1 stands in for a missing sensor timestamp, so callers must check for it before using
        // the value as a time.
        return (secondary as CaptureResult).get(CaptureResult.SENSOR_TIMESTAMP) ?: -1L
    }

    override fun getFlashMode(): Int {
        // A missing flash state returns 1. Unavailable and charging map to 2, ready to 3, fired and
        // partial to 4. Unknown states log an error and return 1.
        val state = (secondary as CaptureResult).get(CaptureResult.FLASH_STATE) ?: return 1
        return when (state) {
            CaptureResult.FLASH_STATE_UNAVAILABLE, CaptureResult.FLASH_STATE_CHARGING -> 2
            CaptureResult.FLASH_STATE_READY -> 3
            CaptureResult.FLASH_STATE_FIRED, CaptureResult.FLASH_STATE_PARTIAL -> 4
            else -> {
                Support.error("C2CameraCaptureResult", "Undefined flash state: $state")
                1
            }
        }
    }

    override fun onCaptureCompleted(exif: ExifData) {
        val result = secondary as CaptureResult
        // The inherited handling runs first, and the values below are written to the same ExifData
        // after it.
        super<CaptureResultView>.onCaptureCompleted(exif)
        val attributes = exif.attributes
        try {
            // Reading the orientation can throw BufferUnderflowException. It is caught and logged
            // so that the remaining attributes are still written.
            result.get(CaptureResult.JPEG_ORIENTATION)?.let { exif.setOrientation(it) }
        } catch (e: BufferUnderflowException) {
            Support.warn("C2CameraCaptureResult", "Failed to get JPEG orientation.")
        }
        result.get(CaptureResult.SENSOR_EXPOSURE_TIME)?.let {
            // Converts nanoseconds to seconds. For example, 16666667 ns is written as
            // "0.016666667".
            exif.setAttribute("ExposureTime", (it.toDouble() / 1000000000L).toString(), attributes)
        }
        result.get(CaptureResult.LENS_APERTURE)?.let {
            exif.setAttribute("FNumber", it.toString(), attributes)
        }
        result.get(CaptureResult.SENSOR_SENSITIVITY)?.let { sensitivity ->
            val postBoost = result.get(CaptureResult.CONTROL_POST_RAW_SENSITIVITY_BOOST)
            var iso = sensitivity
            if (postBoost != null) {
                // The boost is a percentage, and it is truncated to a whole multiplier before it
                // is applied. For example, ISO 400 with a boost of 200 becomes 800, while a boost
                // of 150 gives a multiplier of 1 and leaves 400.
                iso *= (postBoost / 100f).toInt()
            }
            // Caps the value at 65535, the largest unsigned 16-bit value.
            iso = minOf(UShort.MAX_VALUE.toInt(), iso)
            exif.setAttribute("SensitivityType", "3", attributes)
            exif.setAttribute("PhotographicSensitivity", iso.toString(), attributes)
        }
        result.get(CaptureResult.LENS_FOCAL_LENGTH)?.let {
            // Writes a rational in thousandths. For example, 4.5 mm becomes "4500/1000". The
            // multiplication result is truncated, not rounded.
            exif.setAttribute("FocalLength", (it * 1000.0f).toLong().toString() + "/1000", attributes)
        }
        result.get(CaptureResult.CONTROL_AWB_MODE)?.let {
            // AWB mode OFF passes 2 to `ordinalOf` and every other mode passes 1. Only a result of
            // 0 or 1 becomes a string; any other result writes null.
            val wb: Int = EnumIndex.ordinalOf(if (it == CaptureResult.CONTROL_AWB_MODE_OFF) 2 else 1)
            val wbString = when (wb) { 0 -> "0"; 1 -> "1"; else -> null }
            exif.setAttribute("WhiteBalance", wbString, attributes)
        }
    }

    @Throws(CameraAccessException::class)
    fun captureBurst(list: List<CaptureRequest>, executor: CallbackExecutor, cb: CameraCaptureSession.CaptureCallback?): Int {
        // Same wrapping and session Handler as the repeating calls, but for a one-shot burst.
        val callback = ExecutorCaptureCallback(executor, cb)
        val state = secondary as SessionCompatState
        return (primary as CameraCaptureSession).captureBurst(list, callback, state.handler)
    }

    @Throws(CameraAccessFailure::class)
    fun createCaptureSession(config: SessionConfigCompat) {
        val device = primary as CameraDevice
        val impl = config.impl
        // Throws if the session config has no state callback. This check runs before any output or
        // executor check.
        impl.getStateCallback()!!
        val outputs = impl.getOutputConfigurations()
        // Validation order: output configurations, then executor. Each failure reports through
        // `requireFailed` and creates no session.
        if (outputs != null) {
            if (impl.getExecutor() != null) {
                val id = device.id
                for (output in outputs) {
                    val physicalId = output.impl.getPhysicalCameraId()
                    if (physicalId != null && !physicalId.isEmpty()) {
                        // A physical camera id is only warned about. The output is still used, as
                        // if no id were set.
                        Support.warn("CameraDeviceCompat", "Camera $id: Camera doesn't support physicalCameraId $physicalId. Ignoring.")
                    }
                }
                val callback = SessionStateCallbackWrapper(impl.getExecutor(), impl.getStateCallback())
                val outputList = impl.getOutputConfigurations()
                val state = secondary as DeviceCompatState
                val handler = state.handler
                val inputConfig = impl.getInputConfiguration()
                try {
                    // Exactly one kind of session is created. An input configuration makes it
                    // reprocessable. Otherwise session type 1 creates a constrained high-speed
                    // session from the raw surfaces. Everything else creates a regular session
                    // from the output configurations. Each branch returns right away.
                    if (inputConfig != null) {
                        val configuration = inputConfig.impl.configuration
                        configuration!!
                        device.createReprocessableCaptureSessionByConfigurations(
                            configuration,
                            SessionConfigCompat.toOutputConfigurations(outputList),
                            callback,
                            handler
                        )
                        return
                    }
                    if (impl.getSessionType() == 1) {
                        val surfaces = ArrayList<Surface>(outputList.size)
                        for (output in outputList) {
                            // The high-speed call takes plain Surfaces, so the surface is pulled
                            // out of each output configuration.
                            surfaces.add((output.impl.getOutputConfiguration() as OutputConfiguration).surface)
                        }
                        device.createConstrainedHighSpeedCaptureSession(surfaces, callback, handler)
                        return
                    }
                    device.createCaptureSessionByOutputConfigurations(SessionConfigCompat.toOutputConfigurations(outputList), callback, handler)
                    return
                } catch (e: CameraAccessException) {
                    throw CameraAccessFailure(e)
                }
            }
            DefaultConstructor.requireFailed("Invalid executor")
            return
        }
        DefaultConstructor.requireFailed("Invalid output configurations")
    }

    /**
     * Works out stream specs for all use cases of a session. Already attached use cases are first
     * described as AttachedSurface entries. Those are then passed together with the new use cases'
     * supported sizes to the camera's supported combinations. The resolved specs are then mapped
     * back to their owning use cases. `primary` must hold ResolutionSettings and `secondary` a
     * CombinationsRegistry.
     */
    fun resolveSessionConfig(
        cameraMode: Int,
        cameraInfo: CameraInfoSource,
        newUseCases: ArrayList<*>,
        attachedUseCases: ArrayList<*>,
        config: ResolverConfig,
        range: Range<*>,
        strict: Boolean
    ): StreamSpecResult? {
        val attachedSurfaces = ArrayList<AttachedSurface>()
        val cameraId = cameraInfo.getCameraId()!!
        // Existing specs are keyed by use case, and surface owners are keyed by AttachedSurface.
        // LinkedHashMap keeps the insertion order of the attached use cases.
        val streamSpecs: MutableMap<Any?, Any?> = LinkedHashMap()
        val surfaceOwners: MutableMap<Any?, Any?> = LinkedHashMap()
        val attachedCount = attachedUseCases.size
        var attachedIndex = 0
        while (attachedIndex < attachedCount) {
            val useCase = attachedUseCases[attachedIndex] as CaptureUseCase
            attachedIndex++
            val streamSpec = useCase.attachedStreamSpec
            // Every attached use case must already have a stream spec and a resolution. A missing
            // one reports through `requireFailed` and makes the whole result null.
            if (streamSpec == null) {
                DefaultConstructor.requireFailed("Attached stream spec cannot be null for already attached use cases.")
                return null
            }
            val registry = secondary as CombinationsRegistry?
            if (registry == null) {
                error("Required value was null.")
            }
            val inputFormat = useCase.currentConfig.inputFormat
            val resolution = useCase.getAttachedResolution()
            if (resolution == null) {
                DefaultConstructor.requireFailed("Attached surface resolution cannot be null for already attached use cases.")
                return null
            }
            val purpose = useCase.currentConfig.getStreamPurpose()
            val combinations = registry.byCameraId[cameraId]
            Conditions.check("No such camera id in supported combination list: " + cameraId, combinations != null)
            val sizeDefinition = combinations!!.getSizeDefinition(inputFormat)
            // The recorded resolution is mapped through the camera's size definition for this
            // format into a SurfaceSpec, using the capture-session size tables.
            val surfaceSpec = Bridges.transformSurfaceSpec(inputFormat, resolution, sizeDefinition, cameraMode, SizeTableSource.CAPTURE_SESSION_TABLES, purpose)
            val attachedFormat = useCase.currentConfig.inputFormat
            val attachedResolution = useCase.getAttachedResolution()!!
            val rangeProfile = streamSpec.rangeProfile
            val captureTypes = CaptureTypes.of(useCase)
            val options = streamSpec.options
            val priority = useCase.currentConfig.getOption(UseCaseSettings.OPTION_PRIORITY, 0) as Int
            val useCaseConfig = useCase.currentConfig
            val defaultRange = StreamSpecification.DEFAULT_FRAME_RANGE
            // When the use case sets no range, the default frame range is used. Only an explicit
            // null value reaches the failure below.
            val frameRange = useCaseConfig.getOption(UseCaseSettings.OPTION_FRAME_RATE_RANGE, defaultRange) as Range<*>?
            if (frameRange != null) {
                val strictFlag = useCase.currentConfig.getOption(UseCaseSettings.OPTION_STRICT_FRAME_RATE, false) as Boolean?
                val strictFrameRate = strictFlag!!
                val surface = AttachedSurface(
                    surfaceSpec,
                    attachedFormat,
                    attachedResolution,
                    rangeProfile,
                    captureTypes,
                    options,
                    priority,
                    frameRange,
                    strictFrameRate
                )
                attachedSurfaces.add(surface)
                // Each surface is recorded with its owner so that specs re-resolved for attached
                // surfaces can be traced back to their use case.
                surfaceOwners[surface] = useCase
                streamSpecs[useCase] = streamSpec
                continue
            }
            DefaultConstructor.requireFailed("Required value was null.")
            return null
        }

        val pair = Pair(streamSpecs, surfaceOwners)
        val second = pair.second!!
        val surfaceToUseCase = second as Map<*, *>
        // Session-level settings fall back to SessionSettings.DEFAULT. The resolved configs are
        // keyed by new use case and are looked up below.
        val sizingConfigs = SessionPlanner.resolveUseCaseConfigs(
            newUseCases,
            config.retrieveOption(ResolverConfig.OPTION_SESSION_SETTINGS, SessionSettings.DEFAULT) as SessionSettings,
            primary as ResolutionSettings,
            range
        )
        val newCameraId = cameraInfo.getCameraId()!!
        val resolvedSpecs: MutableMap<Any?, Any?> = LinkedHashMap()
        val sessionLimit: Int
        if (!newUseCases.isEmpty()) {
            val configOwners = LinkedHashMap<Any?, Any?>()
            val supportedSizes = LinkedHashMap<Any?, Any?>()
            var rect: Rect? = null
            try {
                // A NullPointerException while reading the sensor rect is swallowed, and the size
                // finder then gets a null sensor size.
                rect = cameraInfo.getSensorRect()
            } catch (e: NullPointerException) {
            }
            val sensorSize = if (rect != null) RectSizes.sizeOf(rect) else null
            val sizeFinder = SupportedSizeFinder(cameraInfo, sensorSize)
            val newCount = newUseCases.size
            var newIndex = 0
            var hasVideoCapture = false
            while (newIndex < newCount) {
                val useCase = newUseCases[newIndex] as CaptureUseCase
                newIndex++
                val sizing = sizingConfigs[useCase]
                if (sizing == null) {
                    DefaultConstructor.requireFailed("Required value was null.")
                    return null
                }
                // The merged config becomes the key for both the supported sizes and the owner
                // lookup, so each new use case must produce its own config object.
                val merged = useCase.mergeConfigs(cameraInfo, sizing.extendedConfig, sizing.cameraConfig)!!
                configOwners[merged] = useCase
                supportedSizes[merged] = sizeFinder.findSizes(merged)
                // Any new use case with capture type 2 sets `hasVideoCapture` for the whole
                // selection.
                if (merged.getCaptureType() == 2) {
                    hasVideoCapture = true
                }
            }
            val registry = secondary as CombinationsRegistry?
            if (registry == null) {
                error("Required value was null.")
            }
            val attachedKeys = surfaceToUseCase.keys
            val attachedList = ArrayList<Any?>(attachedKeys)
            val checkCount = newUseCases.size
            var checkIndex = 0
            var needsSpecialHandling: Boolean
            // Stops at the first new use case that needs special handling. One is enough to set
            // the flag.
            while (true) {
                if (checkIndex >= checkCount) {
                    needsSpecialHandling = false
                    break
                }
                val candidate = newUseCases[checkIndex]
                checkIndex++
                if (SessionPlanner.requiresSpecialHandling(candidate as CaptureUseCase)) {
                    needsSpecialHandling = true
                    break
                }
            }
            // This check follows the loop that fills `supportedSizes`, so it only fails if that
            // loop added no entries.
            Conditions.check("No new use cases to be bound.", !supportedSizes.isEmpty())
            val combinations = registry.byCameraId[newCameraId]
            Conditions.check("No such camera id in supported combination list: " + newCameraId, combinations != null)
            // The result holds specs for new use cases keyed by merged config, specs for attached
            // surfaces keyed by AttachedSurface, and the session limit.
            val selection = combinations!!.resolveSpecs(cameraMode, attachedList, supportedSizes, hasVideoCapture, needsSpecialHandling, strict)
            val newSpecs = selection.newUseCaseSpecs
            val attachedSpecs = selection.attachedSpecs
            sessionLimit = selection.sessionLimit
            for (entry in configOwners.entries) {
                val owner = entry.value
                // Every new use case must get a spec. A single missing one reports through
                // `requireFailed` and makes the whole result null.
                val spec = newSpecs[entry.key]
                if (spec != null) {
                    resolvedSpecs[owner] = spec
                    continue
                }
                DefaultConstructor.requireFailed("Required value was null.")
                return null
            }
            for (entry in attachedSpecs.entries) {
                // Keys that are not attached surfaces from the first phase are skipped without
                // error.
                if (surfaceToUseCase.containsKey(entry.key)) {
                    val owner = surfaceToUseCase[entry.key]
                    if (owner != null) {
                        resolvedSpecs[owner] = entry.value
                        continue
                    }
                    DefaultConstructor.requireFailed("Required value was null.")
                    return null
                }
            }
        } else {
            // With nothing new to bind, no combination check runs. The limit is left at
            // Int.MAX_VALUE, and the result holds only the existing attached specs.
            sessionLimit = Int.MAX_VALUE
        }
        val first = pair.first!!
        val existingSpecs = first as Map<*, *>
        val allSpecs = LinkedHashMap<Any?, Any?>(existingSpecs)
        // Resolved specs are put in last, so a use case whose attached spec was resolved again
        // ends up with the new spec.
        allSpecs.putAll(resolvedSpecs)
        return StreamSpecResult(sessionLimit, allSpecs)
    }

    fun release() {
        // `primary` holds a scheduled future paired with a stop flag.
        val holder = primary as PairHolder?
        if (holder != null) {
            (holder.second as AtomicBoolean).set(true)
            (holder.first as ScheduledFuture<*>).cancel(true)
        }
        primary = null
    }

    override fun getFeatures(): FeatureSet {
        return secondary as FeatureSet
    }

    override fun getCaptureResult(): CaptureResult {
        return secondary as CaptureResult
    }

    /**
     * Kind 19 turns any failure into an IllegalStateException. Kinds 12 and 14 log the failure:
     * target 2 with a CancellationException is logged at debug level, and everything else as a
     * warning with the cause. Every other kind logs at debug level.
     */
    override fun onError(error: Throwable) {
        when (kind) {
            19 -> throw IllegalStateException("Future should never fail. Did it get completed by GC?", error)
            12 -> {
                val target = (primary as OutputConfig).target
                if (target == 2 && error is CancellationException) {
                    Support.debug("SurfaceProcessorNode", "Downstream VideoCapture failed to provide Surface.")
                } else {
                    Support.warnWithCause("SurfaceProcessorNode", "Downstream node failed to provide Surface. Target: " + Conversions.targetName(target), error)
                }
            }
            14 -> {
                val target = (primary as OutputConfig).target
                if (target == 2 && error is CancellationException) {
                    Support.debug("DualSurfaceProcessorNode", "Downstream VideoCapture failed to provide Surface.")
                } else {
                    Support.warnWithCause("DualSurfaceProcessorNode", "Downstream node failed to provide Surface. Target: " + Conversions.targetName(target), error)
                }
            }
            else -> Support.debug("Recorder", "Error in ReadyToReleaseFuture: $error")
        }
    }

    override fun onSuccess(value: Any?) {
        when (kind) {
            // Releases the Surface before the SurfaceTexture it draws into.
            19 -> {
                (primary as Surface).release()
                (secondary as SurfaceTexture).release()
            }
            14 -> {
                val output = value as ProcessorOutput
                val processor = (secondary as DualNodeRef).processor as DualProcessor
                // A processor that is already released cannot take the output, so the output is
                // closed at once. Otherwise the handling task and a second runnable holding the
                // output are both handed to the GL thread.
                if (processor.released.get()) {
                    output.close()
                } else {
                    // Same steps as kind 12, except that the processor is reached through a
                    // DualNodeRef instead of a PairHolder.
                    val task = DispatchTask(23, processor, output)
                    Objects.requireNonNull(output)
                    processor.runOnGlThread(task, KindRunnable(22, output))
                }
            }
            12 -> {
                val output = value as ProcessorOutput
                val processor = (secondary as PairHolder).first as GlProcessor
                if (processor.released.get()) {
                    output.close()
                } else {
                    val task = DispatchTask(18, processor, output)
                    Objects.requireNonNull(output)
                    processor.runOnGlThread(task, KindRunnable(22, output))
                }
            }
            else -> {
                val encoder = value as VideoEncoderHandle?
                val recorder = secondary as VideoRecorder
                Support.debug("Recorder", "VideoEncoder can be released: $encoder")
                // A null encoder only logs. Otherwise the pending release future is cancelled.
                // Only if that cancel succeeds and the same encoder object is still active is it
                // released here. The recording source is then restored, the pending recording
                // cleared, and the current state applied again.
                if (encoder != null) {
                    val releaseFuture = recorder.releaseFuture
                    if (releaseFuture != null && releaseFuture.cancel(false)) {
                        val activeEncoder = recorder.videoEncoder
                        if (activeEncoder != null && activeEncoder === encoder) {
                            VideoRecorder.releaseEncoder(activeEncoder)
                        }
                    }
                    recorder.recordingSource = primary as RecordingSource
                    recorder.setPendingRecording(null)
                    recorder.applyState(recorder.currentState())
                }
            }
        }
    }

    override fun toString(): String {
        return when (kind) {
            // Kind 6 prints the map held in `primary`. Every other kind uses the default object
            // string.
            6 -> (primary as HashMap<*, *>).toString()
            else -> super.toString()
        }
    }

    companion object {
        /**
         * Static and mutable, so every instance and caller sees the same value.
         */
        @JvmField
        var sharedState: SharedState? = null

        /**
         * Returns why the class can't be instantiated, or null if nothing prevents it.
         */
        @JvmStatic
        fun checkInstantiable(cls: Class<*>): String? {
            val modifiers = cls.modifiers
            // The interface test must come before the abstract test, because interfaces also carry
            // the abstract modifier and would otherwise get the abstract-class message.
            if (Modifier.isInterface(modifiers)) {
                return "Interfaces can't be instantiated! Register an InstanceCreator"
                    .plus(" or a TypeAdapter for this type. Interface name: ")
                    .plus(cls.name)
            }
            if (Modifier.isAbstract(modifiers)) {
                return ("Abstract classes can't be instantiated! Adjust the R8 configuration or register an InstanceCreator"
                    .plus(" or a TypeAdapter for this type. Class name: ")
                    .plus(cls.name)
                    .plus("\nSee ")
                    .plus("https://github.com/google/gson/blob/main/Troubleshooting.md#")
                    .plus("r8-abstract-class"))
            }
            // Concrete classes pass, even without a no-args constructor.
            return null
        }
    }
}
