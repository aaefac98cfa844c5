/*
 * Binds to the health data service at construction and runs calls against it. Calls made before
 * connection are queued and run when onServiceConnected arrives; later calls run at once. All
 * three entry points share one lock, so queueing, draining and disconnecting never interleave.
 * Each call's result or exception completes the returned future.
 */
package healthservice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import app.compat.bridge.ServiceAdapter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import keys.StringKey;

/** Binds to the health data service of the key's package and runs calls against it once connected. */
public final class HealthServiceClient implements ServiceConnection {
    /** Names this client's connection. */
    public final String connectionKey;
    /** The connected service; null until connected. */
    public HealthDataService service;
    public final List<Runnable> pending = new ArrayList<>();
    public final boolean bound;

    public HealthServiceClient(Context context, StringKey key) {
        connectionKey = new ServiceAdapter(0, key.value, null).getConnectionKey();
        Intent intent = new Intent("androidx.health.ACTION_BIND_HEALTH_DATA_SERVICE").setPackage(key.value);
        // A false result leaves bound false for good, so execute fails every call with a
        // RemoteException.
        bound = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    /** Runs the call once connected (at once if already). */
    public synchronized CompletableFuture<Object> execute(int minApiVersion, Callable<?> call) {
        CompletableFuture<Object> future = new CompletableFuture<>();
        Runnable run = () -> {
            try {
                future.complete(call.call());
            } catch (Exception e) {
                future.completeExceptionally(e);
            }
        };
        if (!bound) {
            future.completeExceptionally(new RemoteException("Could not bind " + connectionKey));
        } else if (service == null) {
            // Queued calls run later on the connection callback, in submission order.
            pending.add(run);
        } else {
            // Runs on the caller's thread while this object's lock is held.
            run.run();
        }
        return future;
    }

    @Override
    public synchronized void onServiceConnected(ComponentName name, IBinder binder) {
        service = (HealthDataService) binder;
        // Runs the queue under the lock, then clears it so each call runs once.
        pending.forEach(Runnable::run);
        pending.clear();
    }

    @Override
    public synchronized void onServiceDisconnected(ComponentName name) {
        // After a disconnect, new calls queue again until the next onServiceConnected.
        service = null;
    }
}
