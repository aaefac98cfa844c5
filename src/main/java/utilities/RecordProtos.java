/*
 * Builds a HealthRecord from a DataPoint proto: the type name becomes the kind, the client id or
 * null, epoch-millisecond times become Instants, the start offset becomes the zone, the "value"
 * entry gives the double, and the uid becomes the id.
 */
package utilities;

import androidx.health.platform.client.proto.DataProto;
import java.time.Instant;
import java.time.ZoneOffset;
import kinds.RecordKind;
import records.HealthRecord;

public final class RecordProtos {
    public static HealthRecord toRecord(DataProto.DataPoint p) {
        HealthRecord r = new HealthRecord(new RecordKind(p.getDataType().getName()), p.hasClientId() ? p.getClientId() : null,
                Instant.ofEpochMilli(p.getStartTimeMillis()), Instant.ofEpochMilli(p.getEndTimeMillis()),
                ZoneOffset.ofTotalSeconds(p.getStartZoneOffsetSeconds()), p.getValuesOrThrow("value").getDoubleVal());
        r.id = p.getUid();
        return r;
    }
}
