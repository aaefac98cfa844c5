package core;

public class ListenerKey {
    public final Object listener;
    public final String typeName;

    public ListenerKey(Object listener, String typeName) {
        this.listener = listener;
        this.typeName = typeName;
    }

    /** Keys are equal for the same listener object and type name. */
    @Override
    public boolean equals(Object o) {
        return o instanceof ListenerKey k && k.listener == listener && k.typeName.equals(typeName);
    }

    @Override
    public int hashCode() {
        return 31 * System.identityHashCode(listener) + typeName.hashCode();
    }
}
