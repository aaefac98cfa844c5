package processing;

/** The single-input surface processor. */
public final class GlProcessor extends SurfaceProcessor<GlRenderer> {
    public GlProcessor() {
        super(new GlRenderer());
    }
}
