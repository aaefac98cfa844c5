package shared;

import adapters.Bridges;
import androidx.health.platform.client.proto.RangeRequestProto;
import androidx.health.platform.client.proto.n_2;
import requests.ReadRecordsRequest;
import results.AggregationResult;

public final class Conversions {
    /** The name of an output target. */
    public static String targetName(int target) {
        switch (target) {
            case 1:
                return "PREVIEW";
            case 2:
                return "VIDEO_CAPTURE";
            case 4:
                return "IMAGE_CAPTURE";
            default:
                return "UNKNOWN(" + target + ")";
        }
    }

    public static AggregationResult toAggregationResult(n_2 row) {
        return new AggregationResult(row.doubleValues, row.longValues);
    }

    public static RangeRequestProto toReadRequestProto(ReadRecordsRequest request) {
        RangeRequestProto proto = Bridges.toDeleteRequestProto(request.kind, request.window);
        proto.pageSize = request.pageSize;
        proto.pageToken = request.pageToken;
        return proto;
    }
}
