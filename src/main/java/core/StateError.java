/*
 * An error carrying one int code; errors are equal when codes match and the code is its own hash.
 */
package core;

public final class StateError {
    public final int code;

    public StateError(int code) {
        this.code = code;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StateError e && e.code == code;
    }

    @Override
    public int hashCode() {
        return code;
    }
}
