package transform;

import function.Consumer;

/** Hears the input's transformation; the stand-in renderer draws nothing, so it keeps none. */
public final class TransformationListener implements Consumer {
    public TransformationListener(int kind, Object processor, Object request) {
    }

    @Override
    public void accept(Object info) {
    }
}
