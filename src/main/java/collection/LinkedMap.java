package collection;

/** A map kept as a doubly linked list of entries in insertion order. */
public final class LinkedMap {
    public int size;
    public LinkedMapEntry start;
    public LinkedMapEntry end;

    public LinkedMapEntry get(Object key) {
        for (LinkedMapEntry e = start; e != null; e = e.next) {
            if (e.key.equals(key)) {
                return e;
            }
        }
        return null;
    }
}
