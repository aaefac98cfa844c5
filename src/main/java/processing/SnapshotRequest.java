package processing;

/** A request to save the next frame as a JPEG. */
public record SnapshotRequest(int jpegQuality, int rotationDegrees) {
}
