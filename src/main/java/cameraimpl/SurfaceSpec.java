package cameraimpl;

/** Format class, size class (index into a size definition; in a combination the largest allowed), stream purpose. */
public final class SurfaceSpec {
    public static final int DEFAULT_PURPOSE = 0;
    public static final int PRIV = 0, YUV = 1, JPEG = 2, RAW = 3;
    public final int formatClass, sizeClass, purpose;

    public SurfaceSpec(int formatClass, int sizeClass, int purpose) {
        this.formatClass = formatClass;
        this.sizeClass = sizeClass;
        this.purpose = purpose;
    }
}
