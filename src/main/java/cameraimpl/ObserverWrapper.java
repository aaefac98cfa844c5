package cameraimpl;

import androidx.lifecycle.d0_2;

public final class ObserverWrapper implements d0_2<Object> {
    public final int kind;
    public final Object target;

    public ObserverWrapper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void a(Object value) {
        switch (kind) {
            case 1 -> ((callbacks.ValueForwarder) target).accept(value);
        }
    }
}
