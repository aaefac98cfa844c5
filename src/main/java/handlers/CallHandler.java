package handlers;

/** Kind 24 refers back to the ServiceAdapter given; nothing reads it here. */
public class CallHandler {
    public CallHandler(int kind, Object target) {
    }
}
