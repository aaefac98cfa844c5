/*
 * Tests the surface processing bridges with Tex, a SurfaceTexture shadow that records the texture
 * name, buffer size, frame listener, handler and release. Work meant for the GL thread is posted
 * to the processor's glHandler and drained with idle, and gl reports what it threw. Cases cover
 * output registration for GL and dual processors, and releasing a surface together with its
 * texture. Others cover recorder hand-off, creating input surfaces through DispatchTask kinds 19
 * and 22, and kinds 17, 20 and a default.
 */
package app.compat.bridge

import android.graphics.SurfaceTexture
import android.os.Handler
import android.util.Log
import android.util.Size
import android.view.Surface
import app.dispatch.DispatchTask
import cameracore.*
import dualprocessing.DualProcessor
import function.Consumer
import holders.PairHolder
import media.VideoEncoderHandle
import nodes.DualNodeRef
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.*
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLog
import processing.*
import recording.VideoRecorder
import java.util.concurrent.*
import java.util.concurrent.atomic.AtomicReference

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SurfaceProcessingTest.Tex::class])
class SurfaceProcessingTest {
    @Implements(SurfaceTexture::class)
    class Tex {
        var n = 0; var w = 0; var h = 0; var l: Any? = null; var hd: Handler? = null; var s: Surface? = null; var rel = false
        @Implementation fun __constructor__(n: Int) { this.n = n }
        @Implementation fun setDefaultBufferSize(w: Int, h: Int) { this.w = w; this.h = h }
        @Implementation fun setOnFrameAvailableListener(l: SurfaceTexture.OnFrameAvailableListener?, hd: Handler?) { this.l = l; this.hd = hd }
        /**
         * rel is true only when no surface is linked or the linked one is already invalid, so
         * checking rel also checks that the surface was released first.
         */
        @Implementation fun release() { rel = s?.isValid != true }
    }

    fun tex(t: SurfaceTexture) = Shadow.extract<Tex>(t)
    fun idle(p: SurfaceProcessor<*>) = shadowOf(p.glHandler.looper).idle()
    fun gl(p: SurfaceProcessor<*>, r: () -> Unit): Throwable? {
        // Returns what r threw on the GL thread, or null, after draining that looper.
        var e: Throwable? = null; p.glHandler.post { e = runCatching(r).exceptionOrNull() }; idle(p); return e
    }
    /**
     * Links the new Surface into its texture's shadow so that release can see the surface's state.
     */
    fun pair() = SurfaceTexture(1).let { t -> Surface(t).also { tex(t).s = it } to t }

    @Test fun outputs() {
        for (k in listOf(12, 14)) {
            val p = if (k == 12) GlProcessor() else DualProcessor()
            val a = ServiceAdapter(k, OutputConfig(1), if (k == 12) PairHolder(p, 0) else DualNodeRef(p as DualProcessor))
            val s = pair().first; val o = SurfaceOutput(s)
            // For kinds 12 and 14, onSuccess registers the output's surface with the processor and
            // the renderer, and close() removes it. Once released is set, a new output is closed
            // instead of registered.
            a.onSuccess(o); idle(p)
            assertTrue(p.outputSurfaces[o] == s && s in p.renderer.outputSurfaces)
            o.close(); idle(p)
            assertTrue(p.outputSurfaces.isEmpty() && p.renderer.outputSurfaces.isEmpty())
            p.released.set(true); val o2 = SurfaceOutput(s)
            a.onSuccess(o2); idle(p)
            assertTrue(o2.closed.get() && p.outputSurfaces.isEmpty())
            ServiceAdapter(k, OutputConfig(2), 0).apply { onError(CancellationException()); onError(Exception()) }
            ServiceAdapter(k, OutputConfig(1), 0).onError(CancellationException())
            val tag = (if (k == 12) "" else "Dual") + "SurfaceProcessorNode"
            // The three onError calls leave debug, warn and warn logs under a tag that depends on
            // the processor kind.
            assertEquals(listOf(Log.DEBUG, Log.WARN, Log.WARN), ShadowLog.getLogsForTag(tag).map { it.type })
        }
    }

    @Test fun kind19() {
        val (s, t) = pair()
        ServiceAdapter(19, s, t).onSuccess(0)
        // A kind 19 success releases both the surface and the texture; an error throws
        // IllegalStateException.
        assertTrue(!s.isValid && tex(t).rel)
        assertThrows(IllegalStateException::class.java) { ServiceAdapter(19, s, t).onError(Exception()) }
    }

    @Test fun recorder() {
        val src = RecordingSource(); val e = VideoEncoderHandle()
        fun rec(f: Future<*>, a: VideoEncoderHandle?, v: VideoEncoderHandle?) = object : VideoRecorder() {
            override fun applyState(s: Any?) { state = "re$s" }
        }.apply { releaseFuture = f; videoEncoder = a; pendingRecording = 1; state = "s"; ServiceAdapter(5, src, this).onSuccess(v) }
        // The old encoder a is released only when the release future is still pending and a is the
        // encoder handed in; a finished future or a different encoder leaves it unreleased.
        for ((f, a, want) in listOf(Triple(CompletableFuture.completedFuture(0), e, false),
                Triple(CompletableFuture<Any>(), VideoEncoderHandle(), false), Triple(CompletableFuture<Any>(), e, true))) {
            val r = rec(f, a, e)
            assertEquals(listOf(want, src, null, "res"), listOf(a.released, r.recordingSource, r.pendingRecording, r.state))
        }
        val r = rec(CompletableFuture<Any>(), e, null)
        // A null encoder leaves the source, the pending recording and the state as they were.
        assertEquals(listOf(null, 1, "s"), listOf(r.recordingSource, r.pendingRecording, r.state))
    }

    @Test fun inputSurfaces() {
        val p = GlProcessor(); idle(p)
        val q = SurfaceRequest(Size(1920, 1080), true)
        assertNull(gl(p) { DispatchTask(19, p, q).run() })
        val s = q.surface; val t = tex(shadowOf(s).surfaceTexture)
        // The input texture uses the renderer's texture name and the request size, with p as
        // listener on glHandler.
        assertEquals(listOf(p.renderer.textureName, 1920, 1080, p, p.glHandler, 1), listOf(t.n, t.w, t.h, t.l, t.hd, p.inputSurfaceCount))
        t.s = s; q.onReleased.accept(0); idle(p)
        // Releasing the request tears all of this down, and the input count returns to 0.
        assertTrue(!s.isValid && t.rel && t.l == null && q.transformationListener == null && p.inputSurfaceCount == 0)
        // Off the GL thread kind 19 throws, and on it an uninitialized renderer also throws.
        assertThrows(IllegalStateException::class.java) { DispatchTask(19, p, q).run() }
        p.renderer.initialized.set(false)
        assertTrue(gl(p) { DispatchTask(19, p, q).run() } is IllegalStateException)
        val d = DualProcessor(); idle(d)
        for (pr in listOf(true, false)) {
            val r = SurfaceRequest(Size(2, 3), pr)
            gl(d) { DispatchTask(22, d, r).run() }
            val st = shadowOf(r.surface).surfaceTexture; val x = tex(st)
            // The dual primary input uses the primary texture with no listener; the secondary
            // input uses its own texture with d listening.
            val want = if (pr) listOf(d.renderer.primaryTextureName, d.primaryTexture, null) else listOf(d.renderer.secondaryTextureName, d.secondaryTexture, d)
            assertEquals(want + listOf(2, 3), listOf(x.n, st, x.l, x.w, x.h))
        }
        assertEquals(2, d.inputSurfaceCount)
    }

    @Test fun snapshotEventAndDefault() {
        val p = GlProcessor(); val sr = SnapshotRequest(90, 0)
        DispatchTask(17, p, sr).run()
        assertSame(sr, p.pendingSnapshots.peek())
        val o = SurfaceOutput(null); var ev: Any? = null
        DispatchTask(20, o, AtomicReference(Consumer { ev = it })).run()
        assertSame(o, (ev as SurfaceOutputEvent).output)
        val (s, t) = pair()
        DispatchTask(99, s, t).run()
        // An unknown kind such as 99 releases the surface and the texture, as a kind 19 success
        // does.
        assertTrue(!s.isValid && tex(t).rel)
    }
}
