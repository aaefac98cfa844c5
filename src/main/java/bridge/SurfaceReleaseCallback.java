package bridge;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import function.Consumer;
import processing.SurfaceProcessor;

/** Given with an input surface: once the request is done with it, releases it and its texture. */
public class SurfaceReleaseCallback implements Consumer {
    public final SurfaceProcessor<?> processor;
    public final SurfaceTexture texture;
    public final Surface surface;

    public SurfaceReleaseCallback(SurfaceProcessor<?> processor, SurfaceTexture texture, Surface surface) {
        this.processor = processor;
        this.texture = texture;
        this.surface = surface;
    }

    @Override
    public void accept(Object result) {
        texture.setOnFrameAvailableListener(null);
        surface.release();
        texture.release();
        processor.inputSurfaceCount--;
    }
}
