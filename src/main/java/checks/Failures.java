/*
 * Both helpers always throw: fail with no message, unexpectedValue with the message followed by
 * the value.
 */
package checks;

public final class Failures {
    public static void fail() {
        throw new IllegalStateException();
    }

    public static void unexpectedValue(Object value, String message) {
        throw new IllegalArgumentException(message + value);
    }
}
