package core;

public final class StateError {
    public final int code;

    public StateError(int code) {
        this.code = code;
    }
}
