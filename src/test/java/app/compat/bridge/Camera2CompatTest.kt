/*
 * Checks the camera compat adapters against Robolectric shadows and against Camera2 subclasses
 * that record their calls into got. The manager, session and device adapters each get the
 * main-looper handler h, and the overridden methods assert that they receive it. User callbacks
 * land in got only after idle() drains the looper. Further cases read a shadow CaptureResult into
 * 3A states and EXIF tags, map internal camera states onto a LiveData, and run DispatchTask kinds
 * 12, 26 and 27.
 */
package app.compat.bridge

import adapters.*
import android.graphics.*
import android.hardware.camera2.*
import android.hardware.camera2.CameraCaptureSession.CaptureCallback as CC
import android.hardware.camera2.CameraCaptureSession.StateCallback as SC
import android.hardware.camera2.CaptureResult.*
import android.hardware.camera2.impl.*
import android.hardware.camera2.params.*
import android.os.*
import android.view.*
import androidx.lifecycle.*
import app.dispatch.*
import camera2.*
import camera2compat.*
import cameraimpl.*
import cameraimpl.InternalCameraState.*
import core.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.*
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.*
import org.robolectric.shadows.*
import sessionparams.*
import sessionparams.SessionConfigCompat.*
import utilities.*

@Implements(CameraManager::class)
class FailingManager : ShadowCameraManager() {
  // The id is compared as a string, so "0" through "8" reach the shadow, while "9" and anything
  // sorting after it throw CameraAccessException; "10" sorts before "9" and would pass.
  @Implementation
  override fun getCameraCharacteristics(id: String) = if (id < "9") super.getCameraCharacteristics(id) else throw CameraAccessException(2)
}

@RunWith(RobolectricTestRunner::class)
class Camera2CompatTest {
  val ctx = RuntimeEnvironment.getApplication()
  val cm = ctx.getSystemService(CameraManager::class.java)!!
  val ch = ShadowCameraCharacteristics.newCameraCharacteristics()
  val h = Handler(Looper.getMainLooper())
  val ex = CallbackExecutor(h)
  val got = mutableListOf<Any?>()
  val dc = object : CameraDevice.StateCallback() {
    override fun onOpened(d: CameraDevice) { got += "o" }
    override fun onDisconnected(d: CameraDevice) {}
    override fun onError(d: CameraDevice, e: Int) {}
  }
  /**
   * Runs every task queued on the main looper that h posts to.
   */
  fun idle() = shadowOf(h.looper).idle()

  // Stand-ins: check the handler, report each call
  inner class Ses : CameraCaptureSession() {
    // Fails unless the adapter passed the handler h, then reports sequence id n straight to the
    // callback it received and returns n. Each method's result therefore names the call: 1 for a
    // repeating request, 2 for a repeating burst, 3 for a burst.
    fun on(n: Int, c: CC?, k: Handler?): Int { assertSame(h, k); c!!.onCaptureSequenceAborted(this, n); return n }
    override fun setRepeatingRequest(r: CaptureRequest, c: CC?, k: Handler?) = on(1, c, k)
    override fun setRepeatingBurst(l: List<CaptureRequest>, c: CC?, k: Handler?) = on(2, c, k)
    override fun captureBurst(l: List<CaptureRequest>, c: CC?, k: Handler?) = on(3, c, k)
    override fun capture(r: CaptureRequest, c: CC?, k: Handler?) = 0
    override fun getDevice(): CameraDevice = TODO()
    override fun prepare(s: Surface) {}; override fun prepare(n: Int, s: Surface) {}; override fun tearDown(s: Surface) {}
    override fun finalizeOutputConfigurations(l: List<OutputConfiguration>) {}; override fun stopRepeating() {}
    override fun abortCaptures() {}; override fun isReprocessable() = false; override fun getInputSurface() = null; override fun close() {}
  }

  inner class Dev : CameraDeviceImpl("0", dc, ex, ch, cm, 0, ctx, null) {
    /**
     * Asserts that the handler is h, records a tag (r, h or p) followed by the arguments, and
     * completes configuration at once with a new Ses.
     */
    fun on(s: String, c: SC, k: Handler?) { assertSame(h, k); got += s; c.onConfigured(Ses()) }
    override fun createCaptureSessionByOutputConfigurations(l: List<OutputConfiguration>, c: SC, k: Handler?) = on("r$l", c, k)
    override fun createConstrainedHighSpeedCaptureSession(l: List<Surface>, c: SC, k: Handler?) = on("h$l", c, k)
    override fun createReprocessableCaptureSessionByConfigurations(i: InputConfiguration, l: List<OutputConfiguration>, c: SC, k: Handler?) = on("p$i$l", c, k)
  }

  @Test @Config(shadows = [FailingManager::class]) fun manager() {
    val st = ManagerCompatState(h)
    val a = ServiceAdapter(ctx, st)
    shadowOf(cm).addCamera("0", ch)
    assertSame(ch, a.getCameraCharacteristics("0"))
    assertTrue(assertThrows(CameraAccessFailure::class.java) { a.getCameraCharacteristics("9") }.cause is CameraAccessException)
    assertTrue(a.getEmptySet().isEmpty())
    val cb = object : CameraManager.AvailabilityCallback() { override fun onCameraAvailable(id: String) { got += id } }
    assertThrows(IllegalArgumentException::class.java) { a.registerAvailabilityCallback(null, cb) }
    // Registering the same callback twice still yields a single "1", and unregistering before the
    // looper runs keeps camera "2" out of got.
    repeat(2) { a.registerAvailabilityCallback(ex, cb) }
    shadowOf(cm).addCamera("1", ch); idle()
    shadowOf(cm).addCamera("2", ch); a.unregisterAvailabilityCallback(cb)
    // The executor given to openCamera records "x" and then runs the task, so "x" comes before the
    // device's "o".
    a.openCamera("0", { got += "x"; it.run() }, dc); idle()
    assertEquals(listOf("1", "x", "o"), got)
    // Unregistering also empties the state's callback map, even after the double registration.
    assertTrue(st.callbacks.isEmpty())
  }

  @Test fun session() {
    val a = ServiceAdapter(Ses(), SessionCompatState(h))
    val cb = object : CC() { override fun onCaptureSequenceAborted(s: CameraCaptureSession, id: Int) { got += id } }
    val r = listOf(Dev().createCaptureRequest(1).build())
    assertEquals(1, a.setRepeatingRequest(r[0], ex, cb))
    assertEquals(2, a.setRepeatingBurst(r, ex, cb))
    assertEquals(3, a.captureBurst(r, ex, cb))
    // Ses dereferences its callback without a null check, so this call returning 3 shows the
    // adapter still hands it a callback; nothing is added to got for it.
    assertEquals(3, a.captureBurst(r, ex, null))
    // Aborted-sequence callbacks are queued on the looper instead of being delivered while the
    // session method runs.
    assertTrue(got.isEmpty()); idle()
    assertEquals(listOf(1, 2, 3), got)
  }

  @Test fun device() {
    val a = ServiceAdapter(Dev(), DeviceCompatState(h))
    val o = OutputConfiguration(Surface(SurfaceTexture(0)))
    val i = InputConfiguration(8, 8, 35)
    val sc = object : SC() { override fun onConfigured(s: CameraCaptureSession) { got += "c" }; override fun onConfigureFailed(s: CameraCaptureSession) {} }
    // Builds a config of session type t. The defaults give one Output of o, no input and the
    // executor ex, and each argument can be set to null to reach the checks below.
    fun cfg(t: Int, n: Input? = null, e: CallbackExecutor? = ex, l: List<Output>? = listOf(Output(o, "2"))) = SessionConfigCompat(t, l, n, e, sc)
    // Type 0 goes to output configurations, type 1 to the high-speed path with o's surface, and an
    // Input turns type 1 into a reprocessable session.
    for (c in listOf(cfg(0), cfg(1), cfg(1, Input(i)))) a.createCaptureSession(c)
    idle()
    // Dev configures synchronously, yet all three "c" come after the creation tags, because
    // onConfigured reaches sc through the looper.
    assertEquals(listOf("r[$o]", "h[${o.surface}]", "p$i[$o]", "c", "c", "c"), got)
    // With outputs and executor both null, the output message wins, so outputs are checked before
    // the executor.
    for ((c, m) in listOf(cfg(0, null, null, null) to "output configurations", cfg(0, e = null) to "executor"))
      assertEquals("Invalid $m", assertThrows(IllegalArgumentException::class.java) { a.createCaptureSession(c) }.message)
  }

  @Test fun captureResult() {
    fun view(vararg kv: Pair<Key<*>, Any>) =
      ServiceAdapter(0, CaptureTags(), ShadowCaptureResult.newCaptureResult().apply { for ((k, v) in kv) shadowOf(this).set(k as Key<Any>, v) })
    // AE, AWB, AF ordinals and flash mode for state values 0..7, then for none
    assertEquals("1112 2222 3333 4424 5044 2051 0061 0001 0001", (0..8).joinToString(" ") { v ->
      val a = if (v < 8) view(CONTROL_AE_STATE to v, CONTROL_AWB_STATE to v, CONTROL_AF_STATE to v, FLASH_STATE to v) else view()
      "${a.getAeState().ordinal}${a.getAwbState().ordinal}${a.getAfState().ordinal}${a.getFlashMode()}"
    })
    // A missing timestamp reads as -1 instead of throwing.
    assertEquals(-1L, view().getSensorTimestamp())
    fun exif(vararg kv: Pair<Key<*>, Any>) = "${ExifData().also { view(*kv).onCaptureCompleted(it) }.attributes.toSortedMap()}"
    // Traced values: 33333333 ns of exposure is written as 0.033333333 s, focal length 4.38 as the
    // rational 4380/1000, orientation 90 as 6 as in ExifData.setOrientation, and sensitivity 40000
    // with boost 200 as 65535.
    assertEquals("{ExposureTime=0.033333333, FNumber=1.8, Flash=1, FocalLength=4380/1000, Orientation=6, " +
      "PhotographicSensitivity=65535, SensitivityType=3, WhiteBalance=1}",
      exif(JPEG_ORIENTATION to 90, SENSOR_EXPOSURE_TIME to 33333333L, LENS_APERTURE to 1.8f, SENSOR_SENSITIVITY to 40000,
        CONTROL_POST_RAW_SENSITIVITY_BOOST to 200, LENS_FOCAL_LENGTH to 4.38f, CONTROL_AWB_MODE to 0, FLASH_STATE to 3))
    // Only tags whose keys are present are written. AWB mode 1 gives WhiteBalance 0 and flash
    // state 0 gives Flash 32, where the case above gave 1 and 1.
    assertEquals("{Flash=32, WhiteBalance=0}", exif(CONTROL_AWB_MODE to 1, FLASH_STATE to 0))
    assertEquals("{}", exif())
  }

  @Test fun cameraState() {
    val co = CameraCoordinator()
    val a = ServiceAdapter(co)
    (a.secondary as LiveData<PublicCameraState>).observeForever { got += it.type }
    val other = CameraRegistration()
    co.registrations[0] = other
    // Each internal state is pushed once with no error while another registration sits in the
    // coordinator. got collects the type of every PublicCameraState the LiveData hands to the
    // observer.
    for (s in InternalCameraState.values()) a.updateCameraState(s, null)
    other.state = CLOSING
    a.updateCameraState(PENDING_OPEN, null)
    val err = StateError(8)
    for (s in listOf(OPENED, OPENING)) a.updateCameraState(s, err)
    a.updateCameraState(RELEASED, null)
    assertEquals(listOf(5, 4, 5, 1, 4, 2, 3, 2, 5, 5), got)
  }

  @Test fun dispatchTasks() {
    // Kind 12 passes its null argument to the listener, which gives got its leading null.
    DispatchTask(12, ImageReleaseListener { got += it }, null).run()
    val l = CaptureResultListener()
    val r = ShadowTotalCaptureResult.newTotalCaptureResult()
    val miss = CaptureResultCheck { it !== r }
    // Kind 26 runs each pending check against r. The two that accept r are removed, and miss,
    // which rejects r, stays.
    l.pendingChecks += listOf(CaptureResultCheck { it === r }, CaptureResultCheck { true }, miss)
    DispatchTask(26, l, r).run()
    assertEquals(setOf(miss), l.pendingChecks)
    val c = CameraController()
    val m = c.attachState.attachInfoMap
    for (id in "adx") m["$id"] = UseCaseAttachInfo().apply { attached = id != 'd'; active = true }
    // After each kind 27 call, sessionUseCaseIds is joined into got: the unknown "?" leaves "ax",
    // "a" drops a, and "d", which was never attached, leaves "x" unchanged.
    for (id in "?ad") { DispatchTask(27, c, "$id").run(); got += c.sessionUseCaseIds.joinToString("") }
    assertEquals(listOf(null, "ax", "x", "x"), got)
    // Only d leaves the map; a keeps its entry even though it is out of the session ids.
    assertEquals("[a, x]", "${m.keys}")
  }
}
