package results;

import java.util.Map;

public final class AggregationResult {
    /** Value sum per record kind name. */
    public final Map<String, Double> metrics;
    /** Record count per record kind name. */
    public final Map<String, Long> extraMetrics;

    public AggregationResult(Map<String, Double> metrics, Map<String, Long> extraMetrics) {
        this.metrics = metrics;
        this.extraMetrics = extraMetrics;
    }
}
