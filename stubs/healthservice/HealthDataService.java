// Stand-in for the device's health data service (bound with androidx.health.ACTION_BIND_HEALTH_DATA_SERVICE):
// an in-process Binder that keeps records per record kind and the granted permissions in memory.
package healthservice;

import android.os.Binder;
import android.os.RemoteException;
import androidx.health.platform.client.proto.RangeRequestProto;
import androidx.health.platform.client.proto.RecordIdProto;
import androidx.health.platform.client.proto.n_2;
import androidx.health.platform.client.proto.v2;
import androidx.health.platform.client.proto.x_2;
import androidx.health.platform.client.proto.y1_2;
import androidx.health.platform.client.proto.y2_2;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HealthDataService extends Binder {
    public final Map<String, Map<String, x_2>> records = new HashMap<>();
    public final Set<String> granted = new HashSet<>();
    public long lastId;

    private Map<String, x_2> of(String type) {
        return records.computeIfAbsent(type, t -> new LinkedHashMap<>());
    }

    /** The records of the kind that start in [start, end), by start time. */
    private List<x_2> inRange(String type, long start, long end) {
        List<x_2> found = new ArrayList<>();
        for (x_2 r : of(type).values()) {
            if (r.start >= start && r.start < end) found.add(r);
        }
        found.sort(Comparator.comparingLong(r -> r.start));
        return found;
    }

    /** Stores each record under a new id, or the id of the record with its client record id; returns the ids. */
    public synchronized List<String> insert(List<x_2> protos) {
        List<String> ids = new ArrayList<>();
        for (x_2 p : protos) {
            x_2 old = p.clientRecordId == null ? null
                    : of(p.type).values().stream().filter(r -> p.clientRecordId.equals(r.clientRecordId)).findFirst().orElse(null);
            p.id = old != null ? old.id : String.valueOf(++lastId);
            of(p.type).put(p.id, p);
            ids.add(p.id);
        }
        return ids;
    }

    public synchronized x_2 read(RecordIdProto id) throws RemoteException {
        x_2 r = of(id.type).get(id.id);
        if (r == null) throw new RemoteException("No " + id.type + " record with id " + id.id);
        return r;
    }

    /** One page of the range; the token is the offset of the next page. */
    public synchronized y2_2 readRange(RangeRequestProto q) {
        List<x_2> all = inRange(q.types.get(0), q.start, q.end);
        int from = q.pageToken == null ? 0 : Integer.parseInt(q.pageToken);
        int to = Math.min(all.size(), from + q.pageSize);
        return new y2_2(new ArrayList<>(all.subList(from, to)), to < all.size() ? String.valueOf(to) : null);
    }

    public synchronized void deleteRange(RangeRequestProto q) {
        of(q.types.get(0)).values().removeAll(inRange(q.types.get(0), q.start, q.end));
    }

    public synchronized void deleteIds(List<RecordIdProto> ids, List<RecordIdProto> clientIds) {
        for (RecordIdProto i : ids) of(i.type).remove(i.id);
        for (RecordIdProto c : clientIds) of(c.type).values().removeIf(r -> c.id.equals(r.clientRecordId));
    }

    /**
     * Count and sum of the values per kind: one row over the range, or with bucketMillis one row per
     * bucket that holds records, with its start, end and the zone offset of its first record.
     */
    public synchronized v2 aggregate(RangeRequestProto q) {
        List<n_2> rows = new ArrayList<>();
        long step = q.bucketMillis > 0 ? q.bucketMillis : q.end - q.start;
        for (long s = q.start; s < q.end; s += step) {
            long e = Math.min(s + step, q.end);
            n_2 row = new n_2();
            for (String type : q.types) {
                for (x_2 r : inRange(type, s, e)) {
                    if (row.longValues.isEmpty()) row.zoneOffsetSeconds = r.zoneOffsetSeconds;
                    row.longValues.merge(type, 1L, Long::sum);
                    row.doubleValues.merge(type, r.value, Double::sum);
                }
            }
            if (q.bucketMillis > 0) {
                if (row.longValues.isEmpty()) continue;
                row.start = s;
                row.end = e;
            }
            rows.add(row);
        }
        return new v2(rows);
    }

    /** Grants permissions, as a person would in the health app. */
    public synchronized void grant(String... names) {
        granted.addAll(Arrays.asList(names));
    }

    /** Those of the asked permissions that are granted. */
    public synchronized List<y1_2> grantedOf(Set<y1_2> asked) {
        List<y1_2> found = new ArrayList<>();
        for (y1_2 p : asked) {
            if (granted.contains(p.q())) found.add(p);
        }
        return found;
    }

    public synchronized void revokeAll() {
        granted.clear();
    }
}
