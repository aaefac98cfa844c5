package healthrequests;

import androidx.health.platform.client.proto.x_2;
import java.util.List;

public final class UpsertRecordsCall {
    public final List<x_2> protos;

    public UpsertRecordsCall(List<x_2> protos) {
        this.protos = protos;
    }
}
