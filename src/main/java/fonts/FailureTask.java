package fonts;

import support.TypefaceTarget;

/** Tells the target that the font request failed with the status. */
public class FailureTask implements Runnable {
    public final TypefaceTarget target;
    public final int status;

    public FailureTask(TypefaceTarget target, int status) {
        this.target = target;
        this.status = status;
    }

    @Override
    public void run() {
        target.onTypefaceFailed(status);
    }
}
