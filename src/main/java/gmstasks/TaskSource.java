package gmstasks;

import java.util.concurrent.CompletableFuture;

/** Completion source of a task; the task's outcome is read from this future. */
public class TaskSource extends CompletableFuture<Object> {
    public void setResult(Object result) {
        complete(result);
    }

    public void setException(Exception e) {
        completeExceptionally(e);
    }
}
