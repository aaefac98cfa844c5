package app.dispatch;

/** pending: the picked File and the bridge.Reply that gets its path. */
public class FileResultHandler {
    public common.Pair pending;
}
