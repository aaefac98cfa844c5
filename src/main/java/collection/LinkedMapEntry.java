/*
 * One node of a doubly linked list with a fixed key and value; next and previous start null.
 */
package collection;

public final class LinkedMapEntry {
    public final Object key;
    public final Object value;
    public LinkedMapEntry next;
    public LinkedMapEntry previous;

    public LinkedMapEntry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
}
