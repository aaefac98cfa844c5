/*
 * Receives a future's outcome: onSuccess with its value, or onError with its failure.
 */
package cameraimpl;

public interface FutureCallback {
    void onSuccess(Object value);

    void onError(Throwable error);
}
