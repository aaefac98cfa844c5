package adapters;

public final class Bridges {
    /**
     * The surface's spec: its format's class and the smallest size class of sizeDefinition whose size's area holds
     * size's (past the last: a class no combination allows). Capture-session tables class sizes alike in every mode.
     */
    public static cameraimpl.SurfaceSpec transformSurfaceSpec(int format, android.util.Size size, java.util.List<android.util.Size> sizeDefinition,
            int cameraMode, int sizeTable, int purpose) {
        int formatClass = format == android.graphics.ImageFormat.YUV_420_888 ? cameraimpl.SurfaceSpec.YUV
                : format == android.graphics.ImageFormat.JPEG ? cameraimpl.SurfaceSpec.JPEG
                : format == android.graphics.ImageFormat.RAW_SENSOR ? cameraimpl.SurfaceSpec.RAW : cameraimpl.SurfaceSpec.PRIV;
        int sizeClass = 0;
        while (sizeClass < sizeDefinition.size() && utilities.RectSizes.area(size) > utilities.RectSizes.area(sizeDefinition.get(sizeClass))) {
            sizeClass++;
        }
        return new cameraimpl.SurfaceSpec(formatClass, sizeClass, purpose);
    }

    /** Waits for the future and throws its failure's cause as it is (a RemoteException stays one). */
    public static Object await(java.util.concurrent.Future<?> future) throws android.os.RemoteException {
        try {
            return future.get();
        } catch (java.util.concurrent.ExecutionException e) {
            throw Bridges.<RuntimeException>sneakyThrow(e.getCause());
        } catch (InterruptedException e) {
            throw Bridges.<RuntimeException>sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    public static androidx.health.platform.client.proto.x_2 toRecordProto(records.HealthRecord r) {
        return new androidx.health.platform.client.proto.x_2(r.kind.name, r.id, r.clientRecordId, r.startTime.toEpochMilli(),
                r.endTime.toEpochMilli(), r.zoneOffset.getTotalSeconds(), r.value);
    }

    public static androidx.health.platform.client.proto.RangeRequestProto toDeleteRequestProto(kinds.RecordKind kind, filters.TimeWindow window) {
        return new androidx.health.platform.client.proto.RangeRequestProto(java.util.List.of(kind.name),
                window.start.toEpochMilli(), window.end.toEpochMilli());
    }
}
