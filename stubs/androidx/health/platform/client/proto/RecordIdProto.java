// Stand-in for the Health Connect SDK's (record kind, id) message.
package androidx.health.platform.client.proto;

public final class RecordIdProto {
    public final String type, id;

    public RecordIdProto(String type, String id) {
        this.type = type;
        this.id = id;
    }
}
