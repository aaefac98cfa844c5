/*
 * Checks session planning through ServiceAdapter kind 0. Given new and already attached use cases
 * for camera 0, resolveSessionConfig picks stream specs from the camera's per-format sizes and a
 * registry of supported surface combinations. It returns the specs and a session limit, and
 * rejects bad input with fixed messages.
 */
package app.compat.bridge

import android.graphics.ImageFormat.*
import android.graphics.Rect
import android.util.Size
import camera2impl.*
import cameraimpl.*
import core.CaptureUseCase
import org.junit.Assert.*
import org.junit.Test

class SessionPlanningTest {
    val fhd = Size(1920, 1080)
    val big = Size(4000, 3000)
    val cam = CameraInfoSource("0", Rect(0, 0, 4000, 3000),
        mapOf(YUV_420_888 to listOf(fhd, Size(8000, 6000), big), JPEG to listOf(big, fhd)), mapOf(fhd to 30, big to 20))
    val spec = StreamSpecification(fhd, 1, mapOf())
    val a = uc(PRIVATE, spec)
    val y = uc(YUV_420_888)
    val j = uc(JPEG)

    fun s(f: Int, c: Int) = SurfaceSpec(f, c, 0)
    fun uc(f: Int, sp: StreamSpecification? = null) = CaptureUseCase(UseCaseSettings(f, 1, 0, mapOf())).apply { attachedStreamSpec = sp }
    /**
     * The registry knows only camera "0", and the lists are copied into ArrayLists before the
     * call.
     */
    fun plan(new: List<Any>, old: List<Any>, c: CameraInfoSource = cam) = ServiceAdapter(0, ResolutionSettings(mapOf()),
        CombinationsRegistry().apply {
            byCameraId["0"] = SupportedCombinations(cam, listOf(Size(640, 480), fhd),
                mapOf(0 to listOf(listOf(s(1, 2), s(2, 2)), listOf(s(0, 1), s(1, 2), s(2, 1)))))
        }).resolveSessionConfig(0, c, ArrayList(new), ArrayList(old), ResolverConfig(mapOf()), StreamSpecification.DEFAULT_FRAME_RANGE, false)!!
    fun err(m: String, f: () -> Unit) = assertEquals(m, assertThrows(IllegalArgumentException::class.java) { f() }.message)

    @Test
    fun newUseCasesGetLargestFittingSizes() {
        val r = plan(listOf(y, j), listOf(a))
        assertEquals(20, r.sessionLimit)
        assertEquals(spec, r.specs[a])
        // y gets 4000x3000 instead of the larger 8000x6000 listed for YUV, and j gets 1920x1080.
        // The sessionLimit of 20 equals the value mapped to 4000x3000.
        assertEquals(listOf(big, fhd), listOf(y, j).map { (r.specs[it] as StreamSpecification).resolution })
    }

    @Test
    fun noNewUseCasesKeepsExistingSpecs() {
        val r = plan(listOf(), listOf(a))
        assertEquals(mapOf(a to spec), r.specs)
        // With nothing new, the existing specs pass through and the limit is Int.MAX_VALUE.
        assertEquals(Int.MAX_VALUE, r.sessionLimit)
    }

    @Test
    fun rejectsBadInput() {
        err("Attached stream spec cannot be null for already attached use cases.") { plan(listOf(y), listOf(uc(JPEG))) }
        err("Attached surface resolution cannot be null for already attached use cases.") {
            plan(listOf(y), listOf(uc(JPEG, StreamSpecification(null, 1, mapOf()))))
        }
        val other = CameraInfoSource("9", null, mapOf(), mapOf())
        err("No such camera id in supported combination list: 9") { plan(listOf(y), listOf(a), other) }
        // An unknown camera is rejected with or without attached use cases.
        err("No such camera id in supported combination list: 9") { plan(listOf(y), listOf(), other) }
        val m = "No supported surface combination for camera 0 in mode 0"
        err(m) { plan(listOf(y, j, uc(RAW_SENSOR)), listOf()) }
        // A third use case of RAW_SENSOR, or a JPEG one whose third setting is 5, matches no
        // combination.
        err(m) { plan(listOf(CaptureUseCase(UseCaseSettings(JPEG, 1, 5, mapOf()))), listOf()) }
    }
}
