/*
 * Exercises several ServiceAdapter bridges. Fragment lifecycle dispatch is invoked by reflection
 * across a three-level manager chain, and typeface results pass through a serial executor. Other
 * cases cover a one-shot release of a scheduled future and a flag, and a file result reply sent
 * through DispatchTask kind 0.
 */
package app.compat.bridge

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import app.dispatch.*
import exec.SerialExecutor
import fonts.TypefaceResult
import holders.PairHolder
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.*
import java.util.concurrent.atomic.AtomicBoolean
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import support.*

@RunWith(RobolectricTestRunner::class)
class FragmentFontTest {
    @Test fun lifecycleDispatch() {
        val h = UiFragmentManager.Host(getApplication())
        val root = UiFragmentManager(h, null)
        val f = UiFragment(UiFragmentManager(h, UiFragment(root)))
        val leaf = UiFragmentManager(h, f).lifecycleDispatcher
        val args = mapOf(UiFragment::class.java to f, Bundle::class.java to Bundle(), View::class.java to View(getApplication()))
        val ms = ServiceAdapter::class.java.methods.filter { it.name.startsWith("dispatch") }
        // Invokes every dispatch method on leaf, filling parameters by type from args and with
        // false for any other type. It collects null for success or the simple name of the thrown
        // cause.
        fun calls() = ms.map { m ->
            try { m.invoke(leaf, *m.parameterTypes.map { args[it] ?: false }.toTypedArray()); null }
            catch (e: InvocationTargetException) { e.cause!!.javaClass.simpleName }
        }.toSet()
        assertEquals(14, ms.size)
        assertEquals(setOf(null), calls())
        (leaf.secondary as MutableList<Any?>) += null
        val rc = root.lifecycleDispatcher.secondary as MutableList<Any?>
        rc += Any()
        // With an extra Any in the root dispatcher's list, every method fails with
        // IllegalStateException even though the leaf also holds a null, so the root list is
        // reached before the leaf's null.
        assertEquals(setOf("IllegalStateException"), calls())
        rc.clear()
        // Clearing the root list leaves only the leaf's null, which now makes every method throw
        // NullPointerException.
        assertEquals(setOf("NullPointerException"), calls())
    }

    @Test fun fontResults() {
        val got = ArrayList<Any?>()
        val q = ArrayDeque<Runnable>()
        val a = ServiceAdapter(0, object : TypefaceTarget {
            override fun onTypeface(t: Typeface?) { got += t }
            override fun onTypefaceFailed(s: Int) { got += s }
        }, SerialExecutor { q += it })
        a.onDispatchResult(TypefaceResult(0, Typeface.MONOSPACE))
        a.onDispatchResult(TypefaceResult(3, null))
        // Both results produce just one queued task; the second is queued only when the first
        // runs.
        assertEquals(1, q.size)
        q.removeFirst().run()
        assertEquals(1, q.size)
        q.removeFirst().run()
        assertEquals(listOf(Typeface.MONOSPACE, 3), got)
    }

    @Test fun release() {
        val e = ScheduledThreadPoolExecutor(1)
        val f = e.schedule({}, 1, TimeUnit.DAYS)
        val b = AtomicBoolean()
        val a = ServiceAdapter(0, PairHolder(f, b))
        a.release()
        assertTrue(b.getAndSet(false) && f.isCancelled)
        // A second release finds nothing left to do, so the flag reset above stays false.
        a.release()
        assertFalse(b.get())
        e.shutdown()
    }

    @Test fun fileReply() {
        var got: Any? = null
        val h = FileResultHandler()
        h.pending = common.Pair(File("x"), bridge.Reply { got = it })
        DispatchTask(0, h, events.Event()).run()
        // Kind 0 answers the pending reply with a one-element list holding the file's absolute
        // path.
        assertEquals(listOf(File("x").absolutePath), got)
    }
}
