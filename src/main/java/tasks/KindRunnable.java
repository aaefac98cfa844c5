/*
 * Runs the action chosen by kind on its target.
 */
package tasks;

public final class KindRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public KindRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // Only kind 22 does anything: it closes the target as a ProcessorOutput; any other kind
        // runs nothing.
        switch (kind) {
            case 22:
                ((processing.ProcessorOutput) target).close();
        }
    }
}
