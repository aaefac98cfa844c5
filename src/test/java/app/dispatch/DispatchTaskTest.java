/*
 * Drives DispatchTask directly: each test builds a task from a numeric kind, a target and an
 * argument, runs it on the test thread, and checks what it did to the target or through the
 * argument. Most outcomes are collected in the shared got list, which JUnit recreates for each
 * test method, so every expected list starts from empty. Robolectric supplies the main looper that
 * LiveData's setValue and observeForever require. The last test idles that looper before
 * asserting.
 */
package app.dispatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import bridge.Reply;
import camera2.BlockingTask;
import cameraimpl.*;
import concurrent.*;
import futures.ChainedFuture;
import java.io.IOException;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import messaging.MethodResult;
import observable.LiveDataObservable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import plugin.PendingCall;
import results.Payload;
import subscriptions.SubscriberRegistry;
import support.MediatorData;

@RunWith(RobolectricTestRunner.class)
public class DispatchTaskTest {
    /**
     * Calls run() itself instead of posting the task, so every effect is visible on the next line.
     */
    static void run(int kind, Object t, Object a) {
        new DispatchTask(kind, t, a).run();
    }

    final List<Object> got = new ArrayList<>();

    @Test
    public void removedObserversHearNothing() {
        CameraHandle cam = new CameraHandle();
        Observer<Object> o = got::add;
        cam.cameraInfo().cameraState().observeForever(o);
        // The observer is already attached, so the later setValue would reach it unless the task
        // detached it.
        run(1, cam, o);
        cam.cameraInfo().cameraState().setValue(1);
        CameraStateSource src = new CameraStateSource();
        StateObserver s = got::add;
        src.observable().liveData.observeForever(s);
        run(2, src, s);
        src.observable().liveData.setValue(new Result(2));
        // got stays empty only if both observers were detached, because each setValue comes after
        // its task.
        assertTrue(got.isEmpty());
    }

    @Test
    public void lastReleasedCameraCompletesDeinit() {
        CameraRepository r = new CameraRepository();
        CameraHandle a = new CameraHandle(), b = new CameraHandle();
        Completer c = new Completer();
        r.releasingCameras.addAll(List.of(a, b));
        r.deinitCompleter = c;
        r.deinitFuture = c.future;
        // While b is still releasing, releasing a must leave the completer pending and in place.
        // Only releasing the last camera completes it and clears both deinit fields.
        run(3, r, a);
        assertFalse(c.future.isDone());
        assertSame(c, r.deinitCompleter);
        run(3, r, b);
        assertTrue(c.future.isDone());
        assertNull(r.deinitCompleter);
        assertNull(r.deinitFuture);
    }

    @Test
    public void valuesReachCallbacksAndCompleters() {
        FutureCallback cb = new FutureCallback() {
            public void onSuccess(Object v) { got.add(v); }
            public void onError(Throwable e) { got.add(e); }
        };
        // The order a, b, c follows the calls. The first run with o adds nothing, because its
        // LiveData has no value yet.
        run(4, new ConstantObservable("a"), cb);
        run(7, Map.entry(cb, 0), new Result("b"));
        LiveDataObservable o = new LiveDataObservable();
        Completer c = new Completer(), d = new Completer();
        run(8, o, cb);
        run(6, o, c);
        o.liveData.setValue(new Result("c"));
        run(8, o, cb);
        run(6, o, d);
        assertEquals(List.of("a", "b", "c"), got);
        // c was run before any value was set and failed, while d, run after setValue, received c.
        assertTrue(c.future.isCompletedExceptionally());
        assertEquals("c", d.future.join());
    }

    @Test
    public void mediatorLinksSources() {
        MediatorData m = new MediatorData();
        MutableLiveData<Object> s1 = new MutableLiveData<>(), s2 = new MutableLiveData<>();
        // m has no observer yet, so linking s1 must not observe s1. s2 is linked after m gains
        // one, so its value reaches got.
        run(9, m, s1);
        assertFalse(s1.hasObservers());
        m.observeForever(got::add);
        run(9, m, s2);
        s2.setValue("x");
        assertEquals(List.of("x"), got);
        // Sources form a linked list: two entries, with s2 added last at end, and start and end
        // linked both ways.
        assertEquals(2, m.sources.size);
        assertSame(s2, m.sources.end.key);
        assertSame(m.sources.end, m.sources.start.next);
        assertSame(m.sources.start, m.sources.end.previous);
        assertThrows(IllegalArgumentException.class, () -> run(9, m, s2));
        assertThrows(NullPointerException.class, () -> run(9, m, null));
    }

    @Test
    public void latchAndCancelFollowTheirOrder() {
        CountDownLatch l = new CountDownLatch(1);
        // The latch must be counted down even though the blocking task throws, so the count is 0
        // after the exception propagates.
        assertThrows(IllegalStateException.class,
                () -> run(10, (BlockingTask) () -> { throw new IllegalStateException(); }, l));
        assertEquals(0, l.getCount());
        Completer c = new Completer();
        CompleterFuture f = new CompleterFuture();
        // Records the value and whether f was already cancelled when c completed. Null then false
        // means c finished before f was cancelled.
        c.future.thenAccept(v -> { got.add(v); got.add(f.isCancelled()); });
        run(11, c, f);
        // Arrays.asList is used because List.of rejects null elements.
        assertEquals(Arrays.asList(null, false), got);
        assertTrue(f.isCancelled());
    }

    @Test
    public void listenersAndSubscribers() {
        SubscriberRegistry r = new SubscriberRegistry();
        observers.Subscriber s = new observers.Subscriber() {};
        r.subscribers.add(s);
        run(15, r, s);
        assertTrue(r.subscribers.isEmpty());
        state.StateHolder h = new state.StateHolder();
        h.value = 5;
        // h's value 5 and then e must reach got through the listeners handed to the tasks.
        run(16, h, (util.ValueListener) got::add);
        ConfigEvent e = new ConfigEvent();
        run(28, (ConfigListener) got::add, e);
        assertEquals(List.of(5, e), got);
    }
    @Test
    public void surfaceTermination() {
        DeferrableSurface s = new DeferrableSurface();
        // totalCount is static and shared by every surface, so the test measures from the count
        // read after s exists rather than from a fixed number.
        int n = DeferrableSurface.totalCount.get();
        s.terminationFuture.complete(null);
        assertEquals(n - 1, DeferrableSurface.totalCount.get());
        DeferrableSurface t = new DeferrableSurface();
        t.closed = true;
        t.useCount = 2;
        t.terminationFuture.completeExceptionally(new IOException());
        // After t is created and its termination fails, the count is n again, one above what it
        // was after s terminated.
        assertEquals(n, DeferrableSurface.totalCount.get());
        String m = assertThrows(IllegalArgumentException.class, () -> run(5, t, "st")).getMessage();
        // The message must carry t's closed flag and use count in this bracketed form.
        assertTrue(m, m.contains("[closed: true, use_count: 2]"));
    }

    @Test
    public void resultsGoBackThroughReplies() {
        Reply r = got::add;
        ChainedFuture f = new ChainedFuture(), g = new ChainedFuture();
        Payload p = new Payload();
        f.complete(p);
        g.completeExceptionally(new IOException("no"));
        // f already holds p and g has already failed, so got gets a list holding p, then a list of
        // the exception's simple class name and something mentioning no.
        run(13, f, r);
        run(13, g, r);
        PendingCall call = new PendingCall();
        // call has no result yet, so this run sends nothing to r. Only the run with 2 reaches r.
        run(21, call, 1);
        call.result = new MethodResult(r);
        run(21, call, 2);
        new MethodResult(new MethodResult(r)).success(3);
        // Runs whatever the main looper holds before counting, which must leave four entries.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, got.size());
        assertEquals(List.of(p), got.get(0));
        List<?> e = (List<?>) got.get(1);
        assertEquals("ExecutionException", e.get(0));
        assertTrue(e.get(1).toString().contains("no"));
        assertEquals(List.of(List.of(2), List.of(3)), got.subList(2, 4));
    }
}
