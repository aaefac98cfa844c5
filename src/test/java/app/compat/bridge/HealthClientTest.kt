/*
 * Runs the health client ServiceAdapter against a HealthDataService that Robolectric binds for the
 * bind action and package. Each test makes a fresh adapter and lets the main looper finish the
 * connection. It then inserts Steps records and reads, pages, aggregates or deletes them over a
 * two-hour window. Other cases cover permissions, feature selection, waiting for the connection,
 * unbindable services and sending a stored permission token.
 */
package app.compat.bridge

import android.content.ComponentName
import android.content.Intent
import android.os.*
import androidx.health.platform.client.proto.DataProto
import androidx.health.platform.client.proto.RequestProto
import app.dispatch.DispatchTask
import filters.TimeWindow
import health.*
import healthfeatures.*
import healthservice.*
import kinds.RecordKind
import kotlinx.coroutines.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import perms.PermissionCatalog
import records.HealthRecord
import requests.*
import java.time.*
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HealthClientTest {
    val ctx = RuntimeEnvironment.getApplication()
    val act = "androidx.health.ACTION_BIND_HEALTH_DATA_SERVICE"
    val svc = HealthDataService()
    val steps = RecordKind("Steps")
    val z = ZoneOffset.ofHours(2)
    val all = TimeWindow(at(0), at(120))

    /**
     * Counts minutes after a fixed instant. rec spans one minute from there, so rec(120, ...)
     * starts exactly at the end of all.
     */
    fun at(m: Long) = Instant.parse("2024-01-01T00:00:00Z").plusSeconds(m * 60)
    fun rec(m: Long, v: Double, c: String? = null, k: RecordKind = steps) = HealthRecord(k, c, at(m), at(m + 1), z, v)
    fun idle() = shadowOf(Looper.getMainLooper()).idle()
    fun bind(s: HealthDataService, p: String) = shadowOf(ctx)
        .setComponentNameAndServiceForBindServiceForIntent(Intent(act).setPackage(p), ComponentName(p, "S"), s)
    /**
     * Registers the binding first, then idles so the connection completes before the adapter is
     * returned.
     */
    fun adapter(s: HealthDataService = svc, p: String = "pkg"): ServiceAdapter {
        bind(s, p)
        return ServiceAdapter(ctx, p).also { idle() }
    }
    fun go(b: suspend ServiceAdapter.() -> Unit) = runBlocking { adapter().b() }
    /**
     * The defaults read the whole window with page size 9 and no page token.
     */
    suspend fun ServiceAdapter.read(w: TimeWindow = all, n: Int = 9, t: String? = null) =
        readRecords(ReadRecordsRequest(steps, w, n, t))
    suspend fun ServiceAdapter.values() = read().records.map { it.value }

    @Test fun insertThenReadInPages() = go {
        insertRecords(listOf(rec(10, 5.0), rec(70, 7.0), rec(120, 1.0)))
        // Of the records at 10, 70 and 120 minutes, only the first two start before the window's
        // end. With one record per page, the second page carries 7.0 and no further token.
        val p1 = read(n = 1)
        val p2 = read(n = 1, t = p1.pageToken!!)
        assertEquals(listOf(5.0, 7.0), (p1.records + p2.records).map { it.value })
        assertNull(p2.pageToken)
    }

    @Test fun readOneById() = go {
        insertRecords(listOf(rec(10, 5.0, "c"), rec(20, 6.0, "d")))
        val id = read().records[1].id
        with(readRecord(steps, id).record) {
            assertEquals(listOf(id, "d", at(20), at(21), z, 6.0), listOf(this.id, clientRecordId, startTime, endTime, zoneOffset, value))
        }
        // A second insert with client id "d" replaces the earlier 6.0 record instead of adding
        // one.
        insertRecords(listOf(rec(20, 8.0, "d")))
        assertEquals(listOf(5.0, 8.0), values())
        val e = assertThrows(RemoteException::class.java) { runBlocking { readRecord(steps, "x") } }
        // The class is compared exactly: an unknown id gives a plain RemoteException, while a
        // service throwing DeadObjectException surfaces as that subclass below.
        assertEquals(RemoteException::class.java, e.javaClass)
        val dead = object : HealthDataService() { override fun read(request: RequestProto.ReadDataRequest): DataProto.DataPoint = throw DeadObjectException() }
        assertThrows(DeadObjectException::class.java) { runBlocking { adapter(dead, "q").readRecord(steps, "1") } }
    }

    @Test fun aggregateSumsRange() = go {
        val d = RecordKind("Distance")
        insertRecords(listOf(rec(10, 5.0), rec(70, 7.0), rec(120, 9.0), rec(30, 3.0, k = d)))
        val m = readAggregateMetrics(AggregateRequest(listOf(steps, d), all))
        // Steps sums 5 + 7 = 12 because the record at minute 120 lies outside the window;
        // extraMetrics holds the counts 2 and 1.
        assertEquals(mapOf("Steps" to 12.0, "Distance" to 3.0), m.metrics)
        assertEquals(mapOf("Steps" to 2L, "Distance" to 1L), m.extraMetrics)
    }

    @Test fun aggregatePerBucket() = go {
        insertRecords(listOf(rec(10, 5.0), rec(20, 1.0), rec(70, 7.0)))
        val b = readAggregates(DurationAggregateRequest(listOf(steps), all, Duration.ofHours(1)))!!
        // The hour buckets [0, 60) and [60, 120) hold 5 + 1 = 6 and 7, each carrying the records'
        // zone offset z.
        assertEquals(listOf(at(0), at(60), z, 6.0, at(60), at(120), z, 7.0),
            b.flatMap { listOf(it.start, it.end, it.zoneOffset, it.result.metrics["Steps"]) })
        // A zero bucket is no bucket: the one row without start and end fails the row check rather than looping.
        val zero = CompletableFuture.supplyAsync { runBlocking { readAggregates(DurationAggregateRequest(listOf(steps), all, Duration.ZERO)) } }
        // The timed get turns a hang into a test failure, and the IllegalArgumentException arrives
        // wrapped in an ExecutionException.
        assertTrue(assertThrows(ExecutionException::class.java) { zero.get(9, TimeUnit.SECONDS) }.cause is IllegalArgumentException)
    }

    @Test fun deletesExactlyThose() = go {
        insertRecords(listOf(rec(10, 1.0, "c"), rec(20, 2.0), rec(30, 3.0), rec(40, 4.0)))
        // Deletes the record at minute 20 (index 1) by id and the one at minute 10 by client id,
        // leaving 3.0 and 4.0.
        deleteRecords(steps, listOf(read().records[1].id), listOf("c"))
        assertEquals(listOf(3.0, 4.0), values())
        // Records from minute 30 up to minute 40 are deleted; the one starting at 40 stays.
        deleteRecordsByFilter(steps, TimeWindow(at(30), at(40)))
        assertEquals(listOf(4.0), values())
    }

    @Test fun grantedPermissions() = go {
        val p = PermissionCatalog.allPermissions
        assertEquals(setOf<Any>(), getGrantedPermissions())
        // The unknown "other" grant is not reported; only catalog permissions come back.
        svc.grant(p[0], p[5], "other")
        assertEquals(setOf(p[0], p[5]), getGrantedPermissions())
        getPermissionControl().revokePermissions()
        assertEquals(setOf<Any>(), getGrantedPermissions())
    }

    @Test fun constructionAndFeatures() {
        assertThrows(IllegalArgumentException::class.java) { ServiceAdapter(ctx, "") }
        // That platform package gets PlatformFeatures, any other package gets the shared
        // EmptyFeatures.DEFAULT, and an empty name is rejected.
        assertTrue(ServiceAdapter(ctx, "com.google.android.apps.healthdata").getFeatures() is PlatformFeatures)
        val a = ServiceAdapter(ctx, "pkg")
        assertSame(EmptyFeatures.DEFAULT, a.getFeatures())
        assertSame(a, a.getPermissionControl())
    }

    @Test fun callsWaitForConnectionAndFailUnbound() {
        bind(svc, "pkg")
        var done = false
        CoroutineScope(Dispatchers.Unconfined).launch { ServiceAdapter(ctx, "pkg").revokePermissions(); done = true }
        // Unconfined runs the coroutine until it suspends. revokePermissions waits for the
        // connection, which completes only once the looper idles.
        assertFalse(done)
        idle()
        assertTrue(done)
        shadowOf(ctx).declareActionUnbindable(act)
        val e = assertThrows(RemoteException::class.java) { runBlocking { ServiceAdapter(ctx, "u").revokePermissions() } }
        // The failure message ends with HealthData, the package and the action joined by #.
        assertTrue(e.message!!.endsWith("HealthData#u#$act"))
    }

    @Test fun sendsPermissionToken() {
        val got = mutableListOf<Any?>()
        val b = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                data.enforceInterface("androidx.health.platform.client.impl.sdkservice.IGetPermissionTokenCallback")
                got.addAll(listOf(data.readString(), reply, flags))
                return true
            }
        }
        val send = { DispatchTask(24, SdkService(ctx), PermissionTokenCallback(b)).run() }
        send()
        ctx.getSharedPreferences("PermissionTokenManager.healthdata", 0).edit().putString("token", "tk").commit()
        send()
        // Each send writes the stored token with no reply parcel and flags 1: "" while none is
        // saved, then "tk" once it is in the shared preferences.
        assertEquals(listOf("", null, 1, "tk", null, 1), got)
    }
}
