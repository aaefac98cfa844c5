package processing;

/** The source a recording takes its frames from. */
public final class RecordingSource {
}
