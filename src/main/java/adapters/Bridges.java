package adapters;

import android.graphics.ImageFormat;
import android.os.RemoteException;
import android.util.Size;
import androidx.health.platform.client.proto.x_2;
import androidx.health.platform.client.proto.RangeRequestProto;
import cameraimpl.SurfaceSpec;
import filters.TimeWindow;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import kinds.RecordKind;
import records.HealthRecord;
import utilities.RectSizes;

public final class Bridges {
    /**
     * The surface's spec: its format's class and the smallest size class of sizeDefinition whose size's area holds
     * size's (past the last: a class no combination allows). Capture-session tables class sizes alike in every mode.
     */
    public static SurfaceSpec transformSurfaceSpec(int format, Size size, List<Size> sizeDefinition,
            int cameraMode, int sizeTable, int purpose) {
        int formatClass = format == ImageFormat.YUV_420_888 ? SurfaceSpec.YUV
                : format == ImageFormat.JPEG ? SurfaceSpec.JPEG
                : format == ImageFormat.RAW_SENSOR ? SurfaceSpec.RAW : SurfaceSpec.PRIV;
        int sizeClass = 0;
        while (sizeClass < sizeDefinition.size() && RectSizes.area(size) > RectSizes.area(sizeDefinition.get(sizeClass))) {
            sizeClass++;
        }
        return new SurfaceSpec(formatClass, sizeClass, purpose);
    }

    /** Waits for the future and throws its failure's cause as it is (a RemoteException stays one). */
    public static Object await(Future<?> future) throws RemoteException {
        try {
            return future.get();
        } catch (ExecutionException e) {
            throw Bridges.<RuntimeException>sneakyThrow(e.getCause());
        } catch (InterruptedException e) {
            throw Bridges.<RuntimeException>sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    public static x_2 toRecordProto(HealthRecord r) {
        return new x_2(r.kind.name, r.id, r.clientRecordId, r.startTime.toEpochMilli(),
                r.endTime.toEpochMilli(), r.zoneOffset.getTotalSeconds(), r.value);
    }

    public static RangeRequestProto toDeleteRequestProto(RecordKind kind, TimeWindow window) {
        return new RangeRequestProto(List.of(kind.name),
                window.start.toEpochMilli(), window.end.toEpochMilli());
    }
}
