package concurrent;

import java.util.concurrent.CompletableFuture;

/** The future that a Completer completes. */
public class CompleterFuture extends CompletableFuture<Object> {
}
