/*
 * Flags whether a video encoder is released; volatile, so every thread sees the latest write.
 */
package media;

public final class VideoEncoderHandle {
    public volatile boolean released;
}
