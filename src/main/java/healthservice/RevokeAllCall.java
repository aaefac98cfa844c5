package healthservice;

import java.util.concurrent.Callable;

/** Revokes every permission granted to the client's app. */
public final class RevokeAllCall implements Callable<Object> {
    public final HealthServiceClient client;

    public RevokeAllCall(HealthServiceClient client) {
        this.client = client;
    }

    @Override
    public Object call() {
        client.service.revokeAll();
        return null;
    }
}
