package handlers;

/** Kind 24 refers back to the ServiceAdapter given as target. */
public class CallHandler {
    public final int kind;
    public final Object target;

    public CallHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
