/*
 * Wraps a fixed value in a future that is already complete, so any get or callback sees the value
 * at once.
 */
package cameraimpl;

import java.util.concurrent.CompletableFuture;

public final class ConstantObservable {
    public final ValueFuture valueFuture;

    public ConstantObservable(Object value) {
        valueFuture = new ValueFuture(value);
    }

    /** A future completed with value from the start. */
    public static final class ValueFuture extends CompletableFuture<Object> {
        public final Object value;

        ValueFuture(Object value) {
            this.value = value;
            // Completed inside the constructor, so the future is done before any caller can reach
            // it.
            complete(value);
        }
    }
}
