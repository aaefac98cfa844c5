/*
 * Holds a listener together with a key built from that listener object and the type name.
 */
package core;

public class ListenerHolder {
    public Object listener;
    public ListenerKey key;

    public ListenerHolder(Object listener, String typeName) {
        this.listener = listener;
        key = new ListenerKey(listener, typeName);
    }
}
