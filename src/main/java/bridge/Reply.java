package bridge;

/** The reply channel of a plugin call. */
public interface Reply {
    void reply(Object reply);
}
