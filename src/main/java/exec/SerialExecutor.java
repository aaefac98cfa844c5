/*
 * Serializes tasks onto a delegate executor: execute queues a wrapped task, and each wrapper, when
 * done, hands the next queued task to the delegate.
 */
package exec;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/** Runs tasks on the delegate one at a time, in the order they were submitted. */
public class SerialExecutor implements Executor {
    public final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    public final Executor delegate;
    public Runnable active;

    public SerialExecutor(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public synchronized void execute(Runnable task) {
        tasks.add(() -> {
            try {
                task.run();
            } finally {
                // In finally so a throwing task still starts the next one.
                next();
            }
        });
        // Non-null active means the chain is running; so if B arrives while A runs, it waits until
        // A's finally.
        if (active == null) {
            next();
        }
    }

    private synchronized void next() {
        active = tasks.poll();
        if (active != null) {
            delegate.execute(active);
        }
    }
}
