package shared;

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

    public static results.AggregationResult toAggregationResult(androidx.health.platform.client.proto.n_2 row) {
        return new results.AggregationResult(row.doubleValues, row.longValues);
    }

    public static androidx.health.platform.client.proto.RangeRequestProto toReadRequestProto(requests.ReadRecordsRequest request) {
        androidx.health.platform.client.proto.RangeRequestProto proto = adapters.Bridges.toDeleteRequestProto(request.kind, request.window);
        proto.pageSize = request.pageSize;
        proto.pageToken = request.pageToken;
        return proto;
    }
}
