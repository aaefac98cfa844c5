/*
 * Converts values for the camera and health code: output target numbers to names, aggregate rows
 * to results, and record-read requests to range protos.
 */
package shared;

import adapters.Bridges;
import androidx.health.platform.client.proto.DataProto;
import androidx.health.platform.client.proto.RequestProto;
import requests.ReadRecordsRequest;
import results.AggregationResult;

public final class Conversions {
    /** The name of an output target. */
    public static String targetName(int target) {
        // Only 1, 2 and 4 have names; any other value is shown in the fallback form, so 3 gives
        // UNKNOWN(3).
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

    public static AggregationResult toAggregationResult(DataProto.AggregateDataRow row) {
        // The row's double values become metrics and its long values become extraMetrics, keyed as
        // the row keys them.
        return new AggregationResult(row.getDoubleValues(), row.getLongValues());
    }

    public static RequestProto.ReadDataRangeRequest toReadRequestProto(ReadRecordsRequest request) {
        RequestProto.ReadDataRangeRequest.Builder proto = RequestProto.ReadDataRangeRequest.newBuilder()
                .setTimeSpec(Bridges.toTimeSpec(request.window))
                .setDataType(Bridges.toDataType(request.kind))
                .setPageSize(request.pageSize);
        // Skipping the setter leaves the token unset, because generated protobuf setters do not
        // accept null.
        if (request.pageToken != null) proto.setPageToken(request.pageToken);
        return proto.build();
    }
}
