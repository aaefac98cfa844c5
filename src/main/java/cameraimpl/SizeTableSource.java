package cameraimpl;

/** Which tables size classes are taken from. */
public final class SizeTableSource {
    public static final int CAPTURE_SESSION_TABLES = 0;
}
