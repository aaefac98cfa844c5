/*
 * An observer that forwards by kind: kind 1 hands each changed value to a
 * callbacks.ValueForwarder, and other kinds ignore it.
 */
package cameraimpl;

import androidx.lifecycle.Observer;

public final class ObserverWrapper implements Observer<Object> {
    public final int kind;
    public final Object target;

    public ObserverWrapper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 1 -> ((callbacks.ValueForwarder) target).accept(value);
        }
    }
}
