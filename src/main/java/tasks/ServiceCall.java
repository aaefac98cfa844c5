/*
 * A Callable that runs one call on a health client's connected data service. The kind picks the
 * service method and how the argument is cast. Reads, inserts, aggregates and permission queries
 * return the service's result as is, deletions return null, and an unknown kind throws.
 */
package tasks;

import android.os.RemoteException;
import androidx.health.platform.client.proto.PermissionProto;
import androidx.health.platform.client.proto.RequestProto;
import healthrequests.DeleteIdsRequest;
import healthrequests.DeleteRangeRequest;
import healthrequests.ReadRecordCall;
import healthrequests.ReadRecordsCall;
import healthrequests.UpsertRecordsCall;
import healthservice.HealthDataService;
import healthservice.HealthServiceClient;
import java.util.Set;
import java.util.concurrent.Callable;

/** One call on the connected health data service of client, picked by kind, with its argument. */
public final class ServiceCall implements Callable<Object> {
    public final int kind;
    public final Object client;
    public final Object argument;

    public ServiceCall(int kind, Object client, Object argument) {
        this.kind = kind;
        this.client = client;
        this.argument = argument;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object call() throws RemoteException {
        // Reads the service from the client on each call; a client that is not a
        // HealthServiceClient throws ClassCastException.
        HealthDataService service = ((HealthServiceClient) client).service;
        // Kinds 4 to 10 are handled, and the argument must match the kind: kind 7 needs an
        // AggregateDataRequest proto, or the cast throws ClassCastException.
        switch (kind) {
            case 4:
                return service.grantedOf((Set<PermissionProto.Permission>) argument);
            case 5:
                return service.insert(((UpsertRecordsCall) argument).protos);
            case 6:
                return service.readRange(((ReadRecordsCall) argument).proto);
            case 7:
                return service.aggregate((RequestProto.AggregateDataRequest) argument);
            case 8:
                service.deleteRange(((DeleteRangeRequest) argument).proto);
                // A deletion yields no result, so the call returns null.
                return null;
            case 9:
                return service.read(((ReadRecordCall) argument).proto);
            case 10:
                DeleteIdsRequest request = (DeleteIdsRequest) argument;
                service.deleteIds(request.ids, request.clientIds);
                return null;
            default:
                throw new IllegalArgumentException("Unknown service call kind " + kind);
        }
    }
}
