// Stand-in for the device's health data service (bound with androidx.health.ACTION_BIND_HEALTH_DATA_SERVICE):
// an in-process Binder that keeps records per record kind and the granted permissions in memory.
package healthservice;

import android.os.Binder;
import android.os.RemoteException;
import androidx.health.platform.client.proto.DataProto;
import androidx.health.platform.client.proto.PermissionProto;
import androidx.health.platform.client.proto.RequestProto;
import androidx.health.platform.client.proto.ResponseProto;
import androidx.health.platform.client.proto.TimeProto;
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
    public final Map<String, Map<String, DataProto.DataPoint>> records = new HashMap<>();
    public final Set<String> granted = new HashSet<>();
    public long lastId;

    private Map<String, DataProto.DataPoint> of(String type) {
        return records.computeIfAbsent(type, t -> new LinkedHashMap<>());
    }

    /** The records of the kind that start in [start, end), by start time. */
    private List<DataProto.DataPoint> inRange(String type, long start, long end) {
        List<DataProto.DataPoint> found = new ArrayList<>();
        for (DataProto.DataPoint r : of(type).values()) {
            if (r.getStartTimeMillis() >= start && r.getStartTimeMillis() < end) found.add(r);
        }
        found.sort(Comparator.comparingLong(DataProto.DataPoint::getStartTimeMillis));
        return found;
    }

    private List<DataProto.DataPoint> inRange(String type, TimeProto.TimeSpec time) {
        return inRange(type, time.getStartTimeEpochMs(), time.getEndTimeEpochMs());
    }

    /** Stores each record under a new id, or the id of the record with its client record id; returns the ids. */
    public synchronized List<String> insert(List<DataProto.DataPoint> protos) {
        List<String> ids = new ArrayList<>();
        for (DataProto.DataPoint p : protos) {
            String type = p.getDataType().getName();
            DataProto.DataPoint old = !p.hasClientId() ? null
                    : of(type).values().stream().filter(r -> p.getClientId().equals(r.getClientId())).findFirst().orElse(null);
            String id = old != null ? old.getUid() : String.valueOf(++lastId);
            of(type).put(id, p.toBuilder().setUid(id).build());
            ids.add(id);
        }
        return ids;
    }

    public synchronized DataProto.DataPoint read(RequestProto.ReadDataRequest request) throws RemoteException {
        RequestProto.DataTypeIdPair id = request.getDataTypeIdPair();
        DataProto.DataPoint r = of(id.getDataType().getName()).get(id.getId());
        if (r == null) throw new RemoteException("No " + id.getDataType().getName() + " record with id " + id.getId());
        return r;
    }

    /** One page of the range; the token is the offset of the next page. */
    public synchronized ResponseProto.ReadDataRangeResponse readRange(RequestProto.ReadDataRangeRequest q) {
        List<DataProto.DataPoint> all = inRange(q.getDataType().getName(), q.getTimeSpec());
        int from = q.hasPageToken() ? Integer.parseInt(q.getPageToken()) : 0;
        int to = Math.min(all.size(), from + q.getPageSize());
        ResponseProto.ReadDataRangeResponse.Builder page = ResponseProto.ReadDataRangeResponse.newBuilder().addAllDataPoint(all.subList(from, to));
        if (to < all.size()) page.setPageToken(String.valueOf(to));
        return page.build();
    }

    public synchronized void deleteRange(RequestProto.DeleteDataRangeRequest q) {
        String type = q.getDataType(0).getName();
        of(type).values().removeAll(inRange(type, q.getTimeSpec()));
    }

    public synchronized void deleteIds(List<RequestProto.DataTypeIdPair> ids, List<RequestProto.DataTypeIdPair> clientIds) {
        for (RequestProto.DataTypeIdPair i : ids) of(i.getDataType().getName()).remove(i.getId());
        for (RequestProto.DataTypeIdPair c : clientIds) of(c.getDataType().getName()).values().removeIf(r -> c.getId().equals(r.getClientId()));
    }

    /**
     * Count and sum of the values per kind: one row over the range, or with a positive slice duration one
     * row per slice that holds records, with its start, end and the zone offset of its first record.
     */
    public synchronized ResponseProto.AggregateDataResponse aggregate(RequestProto.AggregateDataRequest q) {
        ResponseProto.AggregateDataResponse.Builder rows = ResponseProto.AggregateDataResponse.newBuilder();
        long start = q.getTimeSpec().getStartTimeEpochMs(), end = q.getTimeSpec().getEndTimeEpochMs();
        long step = q.getSliceDurationMillis() > 0 ? q.getSliceDurationMillis() : end - start;
        for (long s = start; s < end; s += step) {
            long e = Math.min(s + step, end);
            DataProto.AggregateDataRow.Builder row = DataProto.AggregateDataRow.newBuilder();
            for (RequestProto.AggregateMetricSpec metric : q.getMetricSpecList()) {
                String type = metric.getDataTypeName();
                for (DataProto.DataPoint r : inRange(type, s, e)) {
                    if (row.getLongValuesCount() == 0) row.setZoneOffsetSeconds(r.getStartZoneOffsetSeconds());
                    row.putLongValues(type, row.getLongValuesOrDefault(type, 0L) + 1);
                    row.putDoubleValues(type, row.getDoubleValuesOrDefault(type, 0.0) + r.getValuesOrThrow("value").getDoubleVal());
                }
            }
            if (q.getSliceDurationMillis() > 0) {
                if (row.getLongValuesCount() == 0) continue;
                row.setStartTimeEpochMs(s).setEndTimeEpochMs(e);
            }
            rows.addRows(row);
        }
        return rows.build();
    }

    /** Grants permissions, as a person would in the health app. */
    public synchronized void grant(String... names) {
        granted.addAll(Arrays.asList(names));
    }

    /** Those of the asked permissions that are granted. */
    public synchronized List<PermissionProto.Permission> grantedOf(Set<PermissionProto.Permission> asked) {
        List<PermissionProto.Permission> found = new ArrayList<>();
        for (PermissionProto.Permission p : asked) {
            if (granted.contains(p.getPermission())) found.add(p);
        }
        return found;
    }

    public synchronized void revokeAll() {
        granted.clear();
    }
}
