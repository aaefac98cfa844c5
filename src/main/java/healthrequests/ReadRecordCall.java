package healthrequests;

import androidx.health.platform.client.proto.RecordIdProto;

public final class ReadRecordCall {
    public final RecordIdProto proto;

    public ReadRecordCall(RecordIdProto proto) {
        this.proto = proto;
    }
}
