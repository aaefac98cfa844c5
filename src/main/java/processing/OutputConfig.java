package processing;

public final class OutputConfig {
    /** The output target (see shared.Conversions.targetName). */
    public final int target;

    public OutputConfig(int target) {
        this.target = target;
    }
}
