/*
 * Passes a value on by kind: kind 1 sets it on a support.MediatorData target, and any other kind
 * drops it.
 */
package callbacks;

public final class ValueForwarder {
    public final int kind;
    public final Object target;

    public ValueForwarder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void accept(Object value) {
        switch (kind) {
            case 1 -> ((support.MediatorData) target).setValue(value);
        }
    }
}
