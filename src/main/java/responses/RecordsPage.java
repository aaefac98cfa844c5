package responses;

import java.util.List;
import records.HealthRecord;

public final class RecordsPage {
    /** The next page's token; null on the last page. */
    public final String pageToken;
    public final List<HealthRecord> records;

    public RecordsPage(String pageToken, List<HealthRecord> records) {
        this.pageToken = pageToken;
        this.records = records;
    }
}
