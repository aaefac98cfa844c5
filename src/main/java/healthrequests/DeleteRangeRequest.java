/*
 * Wraps the proto of a delete-by-time-range request.
 */
package healthrequests;

import androidx.health.platform.client.proto.RequestProto;

public final class DeleteRangeRequest {
    public final RequestProto.DeleteDataRangeRequest proto;

    public DeleteRangeRequest(RequestProto.DeleteDataRangeRequest proto) {
        this.proto = proto;
    }
}
