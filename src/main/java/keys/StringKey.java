package keys;

/** A string used as a key; kind 0 names a health data service package, 1 a camera id. */
public final class StringKey {
    public final String value;

    public StringKey(String value, int kind) {
        this.value = value;
    }
}
