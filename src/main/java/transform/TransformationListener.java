package transform;

import function.Consumer;

/** Kind 13 hears the transformation of processor's input request; the stand-in renderer draws nothing, so it keeps none. */
public final class TransformationListener implements Consumer {
    public final int kind;
    public final Object processor;
    public final Object request;

    public TransformationListener(int kind, Object processor, Object request) {
        this.kind = kind;
        this.processor = processor;
        this.request = request;
    }

    @Override
    public void accept(Object info) {
    }
}
