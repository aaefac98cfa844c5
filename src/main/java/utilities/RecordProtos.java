package utilities;

import androidx.health.platform.client.proto.x_2;
import java.time.Instant;
import java.time.ZoneOffset;
import kinds.RecordKind;
import records.HealthRecord;

public final class RecordProtos {
    public static HealthRecord toRecord(x_2 p) {
        HealthRecord r = new HealthRecord(new RecordKind(p.type), p.clientRecordId, Instant.ofEpochMilli(p.start),
                Instant.ofEpochMilli(p.end), ZoneOffset.ofTotalSeconds(p.zoneOffsetSeconds), p.value);
        r.id = p.id;
        return r;
    }
}
