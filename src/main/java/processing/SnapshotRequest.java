package processing;

/** A request to save the next frame as a JPEG. */
public final class SnapshotRequest {
    public final int jpegQuality, rotationDegrees;

    public SnapshotRequest(int jpegQuality, int rotationDegrees) {
        this.jpegQuality = jpegQuality;
        this.rotationDegrees = rotationDegrees;
    }
}
