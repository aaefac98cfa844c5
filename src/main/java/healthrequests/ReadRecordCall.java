/*
 * Wraps the proto of a read request for one record.
 */
package healthrequests;

import androidx.health.platform.client.proto.RequestProto;

public final class ReadRecordCall {
    public final RequestProto.ReadDataRequest proto;

    public ReadRecordCall(RequestProto.ReadDataRequest proto) {
        this.proto = proto;
    }
}
