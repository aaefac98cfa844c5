package cameraimpl;

/** Format class, size class (index into a size definition; in a combination the largest allowed), stream purpose. */
public record SurfaceSpec(int formatClass, int sizeClass, int purpose) {
    public static final int DEFAULT_PURPOSE = 0;
    public static final int PRIV = 0, YUV = 1, JPEG = 2, RAW = 3;
}
