/*
 * Wraps one health record as a response.
 */
package responses;

import records.HealthRecord;

public final class SingleRecordResponse {
    public final HealthRecord record;

    public SingleRecordResponse(HealthRecord record) {
        this.record = record;
    }
}
