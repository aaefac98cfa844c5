package misc;

import android.util.Log;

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

    public static androidx.health.platform.client.proto.RangeRequestProto toAggregateRequestProto(requests.AggregateRequest request) {
        java.util.List<String> types = new java.util.ArrayList<>();
        for (kinds.RecordKind kind : request.kinds) types.add(kind.name);
        return new androidx.health.platform.client.proto.RangeRequestProto(types,
                request.window.start.toEpochMilli(), request.window.end.toEpochMilli());
    }

    public static androidx.health.platform.client.proto.RangeRequestProto toDurationRequestProto(requests.DurationAggregateRequest request) {
        androidx.health.platform.client.proto.RangeRequestProto proto = toAggregateRequestProto(request);
        proto.bucketMillis = request.bucket.toMillis();
        return proto;
    }

    public static java.util.List<androidx.health.platform.client.proto.RecordIdProto> toRecordIdProtos(kinds.RecordKind kind, java.util.List<?> ids) {
        java.util.List<androidx.health.platform.client.proto.RecordIdProto> protos = new java.util.ArrayList<>();
        for (Object id : ids) protos.add(new androidx.health.platform.client.proto.RecordIdProto(kind.name, (String) id));
        return protos;
    }
}
