// Stand-in for an obfuscated Health Connect SDK helper: builds the read-one-record request.
package android.support.v4.media.session;

import androidx.health.platform.client.proto.RecordIdProto;
import kinds.RecordKind;

public final class a_2 {
    public static RecordIdProto T(RecordKind kind, String id) {
        return new RecordIdProto(kind.name, id);
    }
}
