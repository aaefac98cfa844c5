/*
 * Checks location listener registration against a GoogleLocationManagerService object. Its
 * advertised feature version decides what happens when a second ListenerHolder for the same
 * listener registers: version 1 gives the second holder its own transport, while version 0 moves
 * the first holder's transport to it and clears the first. A separate case checks the foreground
 * notification built from NotificationOptions.
 */
package app.compat.bridge

import android.app.NotificationManager
import android.content.*
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.internal.GoogleLocationManagerService
import core.*
import gmstasks.TaskSource
import locationinternal.*
import notify.NotificationBuilder
import notifyopts.NotificationOptions
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocationTest {
    val svc = GoogleLocationManagerService()
    val l = Any()
    val h = ListenerHolder(l, "LocationCallback")
    val h2 = ListenerHolder(l, "LocationCallback")
    lateinit var c: LocationClient

    fun reg(h: ListenerHolder) {
        val t = TaskSource()
        ServiceAdapter(0, ListenerHolderRef(h), LocationRequest(102, 5000)).accept(c, t)
        // getNow returns its argument while the task is pending, so passing t and getting null
        // shows the task finished with a null result.
        assertNull(t.getNow(t))
    }

    fun twice(version: Long): ListenerTransport {
        svc.features = arrayOf(Feature("location_updates_with_callback", version))
        c = svc.connect()
        reg(h)
        // Requests are keyed by the callback tag plus the listener's identity hash, which h and h2
        // share.
        val id = "LocationCallback@" + System.identityHashCode(l)
        val r = svc.requests[id]!!
        assertEquals(102, r.priority)
        assertEquals(5000L, r.intervalMillis)
        val tr = c.listenerTransports[h.key]!!
        assertSame(tr, svc.transports[id])
        assertSame(h, tr.holderRef.holder)
        reg(h2)
        return tr
    }

    @Test fun update() {
        val tr = twice(1)
        assertNotSame(tr, c.listenerTransports[h2.key])
        assertSame(l, h.listener)
    }

    @Test fun legacy() {
        val tr = twice(0)
        assertSame(tr, c.listenerTransports[h2.key])
        assertSame(h2, tr.holderRef.holder)
        // In legacy mode the first holder is cleared once its transport is reused.
        assertNull(h.listener)
        assertNull(h.key)
    }

    @Test fun notification() {
        val ctx = RuntimeEnvironment.getApplication()
        val nm = shadowOf(ctx.getSystemService(NotificationManager::class.java))
        val o = NotificationOptions()
        o.icon = ServiceAdapter(0, "ic_launcher", "mipmap")
        o.title = "T"
        o.body = "x".repeat(6000)
        o.ongoing = true
        o.color = -0x1000000
        val a = ServiceAdapter(ctx, o)
        assertEquals(0, nm.size())
        a.applyNotificationIcon(o, true)
        // Nothing is posted until applyNotificationIcon, which posts under id 75415 with no tag.
        var n = nm.getNotification(null, 75415)
        assertEquals("T", shadowOf(n).contentTitle.toString())
        // The 6000-character body is cut to 5120 characters.
        assertEquals("x".repeat(5120), (a.secondary as NotificationBuilder).text.toString())
        assertTrue(shadowOf(n).isOngoing)
        assertEquals(o.color, n.color)
        assertEquals(1, n.priority)
        assertEquals("geolocator_channel_01", n.channelId)
        assertEquals(ctx.resources.getIdentifier("ic_launcher", "mipmap", ctx.packageName), n.icon)
        assertNotEquals(0, n.icon)
        // No launcher activity exists yet, so no content intent is set.
        assertNull(n.contentIntent)

        val cn = ComponentName(ctx, "L")
        val pm = shadowOf(ctx.packageManager)
        pm.addActivityIfNotPresent(cn)
        pm.addIntentFilterForActivity(cn, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        o.icon = ServiceAdapter(0, "nope", "mipmap")
        o.ongoing = false
        a.applyNotificationIcon(o, true)
        n = nm.getNotification(null, 75415)
        assertEquals(1, nm.size())
        // An unknown icon name leaves the ic_launcher icon in place. Reposting under the same id
        // keeps one notification, which now has a content intent for the launcher activity.
        assertEquals(ctx.resources.getIdentifier("ic_launcher", "mipmap", ctx.packageName), n.icon)
        assertFalse(shadowOf(n).isOngoing)
        assertEquals(cn, shadowOf(n.contentIntent).savedIntent.component)
    }
}
