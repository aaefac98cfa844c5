/*
 * Argument check that throws IllegalArgumentException with the given message when ok is false.
 */
package preconditions;

public final class Conditions {
    public static void check(String message, boolean ok) {
        if (!ok) {
            throw new IllegalArgumentException(message);
        }
    }
}
