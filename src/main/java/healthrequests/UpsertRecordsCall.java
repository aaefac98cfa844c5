/*
 * Wraps the list of data point protos to be inserted or updated.
 */
package healthrequests;

import androidx.health.platform.client.proto.DataProto;
import java.util.List;

public final class UpsertRecordsCall {
    public final List<DataProto.DataPoint> protos;

    public UpsertRecordsCall(List<DataProto.DataPoint> protos) {
        this.protos = protos;
    }
}
