// Stand-in for the Health Connect SDK's record message (obfuscated protobuf-lite class): one record.
package androidx.health.platform.client.proto;

public final class x_2 {
    public String type;
    public String id;
    public String clientRecordId;
    /** Epoch millis. */
    public long start, end;
    public int zoneOffsetSeconds;
    public double value;

    public x_2(String type, String id, String clientRecordId, long start, long end, int zoneOffsetSeconds, double value) {
        this.type = type;
        this.id = id;
        this.clientRecordId = clientRecordId;
        this.start = start;
        this.end = end;
        this.zoneOffsetSeconds = zoneOffsetSeconds;
        this.value = value;
    }
}
