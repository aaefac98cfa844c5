/*
 * Guards for renderer state: each throws IllegalStateException unless the flag equals expected or
 * the current thread is the GL thread.
 */
package gl;

import java.util.concurrent.atomic.AtomicBoolean;

public final class GlChecks {
    public static void checkInitialized(AtomicBoolean initialized, boolean expected) {
        if (initialized.get() != expected) throw new IllegalStateException("Renderer initialized is not " + expected);
    }

    public static void checkGlThread(Thread glThread) {
        if (Thread.currentThread() != glThread) throw new IllegalStateException("Not called on the GL thread");
    }
}
