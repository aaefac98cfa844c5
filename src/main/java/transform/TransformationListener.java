package transform;

import function.Consumer;
import processing.SurfaceProcessor;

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
        switch (kind) {
            case 13: // the renderer draws the input with its latest transformation
                ((SurfaceProcessor<?>) processor).renderer.transformation = info;
        }
    }
}
