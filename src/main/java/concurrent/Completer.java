/*
 * Completes its own future with a value or an error; only the first completion takes effect.
 */
package concurrent;

public final class Completer {
    public final CompleterFuture future = new CompleterFuture();

    public void set(Object value) {
        future.complete(value);
    }

    public void setException(Throwable error) {
        future.completeExceptionally(error);
    }
}
