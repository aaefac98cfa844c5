/*
 * One health record of one kind: its time span, zone offset and numeric value, plus the id the
 * service assigns later.
 */
package records;

import java.time.Instant;
import java.time.ZoneOffset;
import kinds.RecordKind;

public final class HealthRecord {
    public final RecordKind kind;
    /** Given by the service; null before insertion. */
    public String id;
    /**
     * Set by the caller, unlike the service-given id.
     */
    public final String clientRecordId;
    /**
     * Stored as given; the constructor does not check that start comes before end.
     */
    public final Instant startTime, endTime;
    public final ZoneOffset zoneOffset;
    public final double value;

    public HealthRecord(RecordKind kind, String clientRecordId, Instant startTime, Instant endTime, ZoneOffset zoneOffset, double value) {
        this.kind = kind;
        this.clientRecordId = clientRecordId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.zoneOffset = zoneOffset;
        this.value = value;
    }
}
