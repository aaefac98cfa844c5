package requests;

import filters.TimeWindow;
import java.util.List;
import kinds.RecordKind;

/** Sums the values of the records of these kinds in the window. */
public class AggregateRequest {
    public final List<RecordKind> kinds;
    public final TimeWindow window;

    public AggregateRequest(List<RecordKind> kinds, TimeWindow window) {
        this.kinds = kinds;
        this.window = window;
    }
}
