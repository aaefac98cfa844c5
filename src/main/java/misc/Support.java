package misc;

import android.util.Log;
import androidx.health.platform.client.proto.RangeRequestProto;
import androidx.health.platform.client.proto.RecordIdProto;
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

    public static RangeRequestProto toAggregateRequestProto(AggregateRequest request) {
        List<String> types = new ArrayList<>();
        for (RecordKind kind : request.kinds) types.add(kind.name);
        return new RangeRequestProto(types,
                request.window.start.toEpochMilli(), request.window.end.toEpochMilli());
    }

    public static RangeRequestProto toDurationRequestProto(DurationAggregateRequest request) {
        RangeRequestProto proto = toAggregateRequestProto(request);
        proto.bucketMillis = request.bucket.toMillis();
        return proto;
    }

    public static List<RecordIdProto> toRecordIdProtos(RecordKind kind, List<?> ids) {
        List<RecordIdProto> protos = new ArrayList<>();
        for (Object id : ids) protos.add(new RecordIdProto(kind.name, (String) id));
        return protos;
    }
}
