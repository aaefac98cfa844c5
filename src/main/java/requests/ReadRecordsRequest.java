/*
 * Asks for one page of records of one kind within a time window.
 */
package requests;

import filters.TimeWindow;
import kinds.RecordKind;

public final class ReadRecordsRequest {
    public final RecordKind kind;
    public final TimeWindow window;
    /**
     * Passed to the range proto as is; Conversions.toReadRequestProto sets the token only when it
     * is non-null.
     */
    public final int pageSize;
    /** The page to read; null for the first. */
    public final String pageToken;

    public ReadRecordsRequest(RecordKind kind, TimeWindow window, int pageSize, String pageToken) {
        this.kind = kind;
        this.window = window;
        this.pageSize = pageSize;
        this.pageToken = pageToken;
    }
}
