/*
 * Holds a recorder's encoder, frame source, pending recording and current state behind plain
 * setters and getters. Releasing an encoder only sets its released flag.
 */
package recording;

import java.util.concurrent.Future;
import media.VideoEncoderHandle;
import processing.RecordingSource;

public class VideoRecorder {
    public Future<?> releaseFuture;
    public VideoEncoderHandle videoEncoder;
    public RecordingSource recordingSource;
    public Object pendingRecording;
    public Object state;

    /**
     * Static, so it acts on the encoder passed in, not on this recorder's videoEncoder field.
     */
    public static void releaseEncoder(VideoEncoderHandle encoder) {
        encoder.released = true;
    }

    public void setPendingRecording(Object recording) {
        pendingRecording = recording;
    }

    public Object currentState() {
        return state;
    }

    public void applyState(Object state) {
        this.state = state;
    }
}
