package messaging;

import android.os.Handler;
import android.os.Looper;
import app.dispatch.DispatchTask;
import bridge.Replies;
import bridge.Reply;

/** The result of a plugin method call, handed on to delegate: another MethodResult (on the main thread) or the call's Reply. */
public final class MethodResult {
    public final Object delegate;

    public MethodResult(Object delegate) {
        this.delegate = delegate;
    }

    public void success(Object value) {
        if (delegate instanceof MethodResult) {
            new Handler(Looper.getMainLooper()).post(new DispatchTask(25, this, value));
        } else {
            Replies.success(value, (Reply) delegate);
        }
    }
}
