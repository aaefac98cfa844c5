/*
 * Holds one int value, fixed at construction.
 */
package apifeatures;

public final class InsertOutcome {
    public final int value;

    public InsertOutcome(int value) {
        this.value = value;
    }
}
