// Stand-in for the Health Connect SDK's aggregate response message (obfuscated protobuf-lite class).
package androidx.health.platform.client.proto;

import java.util.List;

public final class v2 {
    public final List<n_2> rows;

    public v2(List<n_2> rows) {
        this.rows = rows;
    }

    public List<n_2> p() {
        return rows;
    }
}
