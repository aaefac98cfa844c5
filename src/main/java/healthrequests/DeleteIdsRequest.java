/*
 * Carries two lists of type and id pairs for a delete by ids and by client ids.
 */
package healthrequests;

import androidx.health.platform.client.proto.RequestProto;
import java.util.List;

public final class DeleteIdsRequest {
    public final List<RequestProto.DataTypeIdPair> ids, clientIds;

    public DeleteIdsRequest(List<RequestProto.DataTypeIdPair> ids, List<RequestProto.DataTypeIdPair> clientIds) {
        this.ids = ids;
        this.clientIds = clientIds;
    }
}
