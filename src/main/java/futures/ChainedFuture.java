package futures;

import java.util.concurrent.CompletableFuture;

/** A future of a Payload, completed by the step it is chained after. */
public class ChainedFuture extends CompletableFuture<results.Payload> {
}
