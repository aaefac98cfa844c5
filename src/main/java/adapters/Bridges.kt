package adapters

import android.graphics.ImageFormat
import android.util.Size
import androidx.health.platform.client.proto.DataProto
import androidx.health.platform.client.proto.RequestProto
import androidx.health.platform.client.proto.TimeProto
import cameraimpl.SurfaceSpec
import filters.TimeWindow
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Future
import kinds.RecordKind
import kotlinx.coroutines.future.await
import records.HealthRecord
import utilities.RectSizes

object Bridges {
    /**
     * The surface's spec: its format's class and the smallest size class of sizeDefinition whose size's area holds
     * size's (past the last: a class no combination allows). Capture-session tables class sizes alike in every mode.
     */
    @JvmStatic
    fun transformSurfaceSpec(format: Int, size: Size, sizeDefinition: List<Size>, cameraMode: Int, sizeTable: Int, purpose: Int): SurfaceSpec {
        val formatClass = when (format) {
            ImageFormat.YUV_420_888 -> SurfaceSpec.YUV
            ImageFormat.JPEG -> SurfaceSpec.JPEG
            ImageFormat.RAW_SENSOR -> SurfaceSpec.RAW
            else -> SurfaceSpec.PRIV
        }
        var sizeClass = 0
        while (sizeClass < sizeDefinition.size && RectSizes.area(size) > RectSizes.area(sizeDefinition[sizeClass])) {
            sizeClass++
        }
        return SurfaceSpec(formatClass, sizeClass, purpose)
    }

    /** Suspends until the future is done and throws its failure's cause as it is (a RemoteException stays one). */
    @JvmStatic
    suspend fun await(future: Future<*>): Any? = (future as CompletableFuture<*>).await()

    @JvmStatic
    fun toRecordProto(r: HealthRecord): DataProto.DataPoint = DataProto.DataPoint.newBuilder().setDataType(toDataType(r.kind))
        .apply { r.id?.let { setUid(it) }; r.clientRecordId?.let { setClientId(it) } }
        .setStartTimeMillis(r.startTime.toEpochMilli()).setEndTimeMillis(r.endTime.toEpochMilli())
        .setStartZoneOffsetSeconds(r.zoneOffset.totalSeconds)
        .putValues("value", DataProto.Value.newBuilder().setDoubleVal(r.value).build()).build()

    @JvmStatic
    fun toDeleteRequestProto(kind: RecordKind, window: TimeWindow): RequestProto.DeleteDataRangeRequest =
        RequestProto.DeleteDataRangeRequest.newBuilder().setTimeSpec(toTimeSpec(window)).addDataType(toDataType(kind)).build()

    @JvmStatic
    fun toDataType(kind: RecordKind): DataProto.DataType = DataProto.DataType.newBuilder().setName(kind.name).build()

    @JvmStatic
    fun toTimeSpec(window: TimeWindow): TimeProto.TimeSpec = TimeProto.TimeSpec.newBuilder()
        .setStartTimeEpochMs(window.start.toEpochMilli()).setEndTimeEpochMs(window.end.toEpochMilli()).build()
}
