/*
 * A mutable pair of two untyped references; either field may be reassigned.
 */
package common;

public class Pair {
    public Object first;
    public Object second;

    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
