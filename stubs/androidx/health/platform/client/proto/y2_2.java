// Stand-in for the Health Connect SDK's read-range response message (obfuscated protobuf-lite class): one page.
package androidx.health.platform.client.proto;

import java.util.List;

public final class y2_2 {
    public final List<x_2> records;
    public final String nextPageToken;

    public y2_2(List<x_2> records, String nextPageToken) {
        this.records = records;
        this.nextPageToken = nextPageToken;
    }

    public List<x_2> p() {
        return records;
    }

    /** The next page's token; null on the last page. */
    public String q() {
        return nextPageToken;
    }
}
