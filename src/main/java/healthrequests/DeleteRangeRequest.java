package healthrequests;

import androidx.health.platform.client.proto.RangeRequestProto;

public final class DeleteRangeRequest {
    public final RangeRequestProto proto;

    public DeleteRangeRequest(RangeRequestProto proto) {
        this.proto = proto;
    }
}
