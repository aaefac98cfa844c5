/*
 * Holds one value; volatile, so every thread reads the latest write.
 */
package state;

public final class StateHolder {
    public volatile Object value;
}
