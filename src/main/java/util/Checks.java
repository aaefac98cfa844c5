/*
 * Throws IllegalArgumentException with the given message and never returns normally.
 */
package util;

public final class Checks {
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
