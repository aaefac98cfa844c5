package locationinternal;

import gmstasks.TaskSource;

/** The callback of a legacy request, answered like a StatusCallback. */
public class ResultCallbackStub extends StatusCallback {
    public ResultCallbackStub(TaskSource source, ListenerTransport transport) {
        super(null, source);
    }
}
