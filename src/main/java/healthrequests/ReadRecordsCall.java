package healthrequests;

import androidx.health.platform.client.proto.RangeRequestProto;

public final class ReadRecordsCall {
    public final RangeRequestProto proto;

    public ReadRecordsCall(RangeRequestProto proto) {
        this.proto = proto;
    }
}
