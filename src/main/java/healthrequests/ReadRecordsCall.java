/*
 * Wraps the proto of a read request for a range of records.
 */
package healthrequests;

import androidx.health.platform.client.proto.RequestProto;

public final class ReadRecordsCall {
    public final RequestProto.ReadDataRangeRequest proto;

    public ReadRecordsCall(RequestProto.ReadDataRangeRequest proto) {
        this.proto = proto;
    }
}
