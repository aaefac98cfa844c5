/*
 * Wraps Android log calls and turns health-data requests into the service's request protos. The
 * aggregate builder sets the time window and adds one metric spec per record kind. The duration
 * variant reuses it and adds the slice length. The id helpers pair each id with the data type of
 * its kind.
 */
package misc;

import android.util.Log;
import adapters.Bridges;
import androidx.health.platform.client.proto.RequestProto;
import java.util.ArrayList;
import java.util.List;
import kinds.RecordKind;
import requests.AggregateRequest;
import requests.DurationAggregateRequest;

public final class Support {
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void warnWithCause(String tag, String message, Throwable cause) {
        Log.w(tag, message, cause);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static RequestProto.AggregateDataRequest toAggregateRequestProto(AggregateRequest request) {
        RequestProto.AggregateDataRequest.Builder proto = RequestProto.AggregateDataRequest.newBuilder()
                .setTimeSpec(Bridges.toTimeSpec(request.window));
        // One metric spec per kind, named by the kind's name; an empty kinds list yields a request
        // with no metric specs, and a duplicated kind adds a duplicate spec.
        for (RecordKind kind : request.kinds) proto.addMetricSpec(RequestProto.AggregateMetricSpec.newBuilder().setDataTypeName(kind.name));
        return proto.build();
    }

    public static RequestProto.AggregateDataRequest toDurationRequestProto(DurationAggregateRequest request) {
        // Builds the plain aggregate proto first, then copies it into a builder to add the bucket
        // length in milliseconds; for example, a one-hour bucket gives 3600000.
        return toAggregateRequestProto(request).toBuilder().setSliceDurationMillis(request.bucket.toMillis()).build();
    }

    public static List<RequestProto.DataTypeIdPair> toRecordIdProtos(RecordKind kind, List<?> ids) {
        List<RequestProto.DataTypeIdPair> protos = new ArrayList<>();
        // Each element is cast to String, so a non-String id throws ClassCastException; the ids
        // keep their order in the result.
        for (Object id : ids) protos.add(toRecordIdProto(kind, (String) id));
        return protos;
    }

    public static RequestProto.ReadDataRequest toReadRequestProto(RecordKind kind, String id) {
        return RequestProto.ReadDataRequest.newBuilder().setDataTypeIdPair(toRecordIdProto(kind, id)).build();
    }

    private static RequestProto.DataTypeIdPair toRecordIdProto(RecordKind kind, String id) {
        return RequestProto.DataTypeIdPair.newBuilder().setDataType(Bridges.toDataType(kind)).setId(id).build();
    }
}
