package healthrequests;

import androidx.health.platform.client.proto.RecordIdProto;
import java.util.List;

public final class DeleteIdsRequest {
    public final List<RecordIdProto> ids, clientIds;

    public DeleteIdsRequest(List<RecordIdProto> ids, List<RecordIdProto> clientIds) {
        this.ids = ids;
        this.clientIds = clientIds;
    }
}
