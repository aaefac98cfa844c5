package core;

public class ListenerKey {
    public final Object listener;
    public final String typeName;

    public ListenerKey(Object listener, String typeName) {
        this.listener = listener;
        this.typeName = typeName;
    }
}
