package kinds;

/** A kind of health record, e.g. "Steps". */
public final class RecordKind {
    public final String name;

    public RecordKind(String name) {
        this.name = name;
    }
}
