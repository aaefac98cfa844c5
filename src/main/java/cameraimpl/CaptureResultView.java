package cameraimpl;

import android.hardware.camera2.CaptureResult;
import utilities.ExifData;

/** A camera2 capture result read as camera states. */
public interface CaptureResultView {
    CaptureTags getCaptureTags();
    AutoExposureState getAeState();
    AutoWhiteBalanceState getAwbState();
    AutoFocusState getAfState();
    long getSensorTimestamp();

    /** 1 unknown, 2 no flash, 3 ready, 4 fired. */
    int getFlashMode();
    CaptureResult getCaptureResult();

    /** Writes the EXIF Flash tag: 32 when there is no flash, 0 when it did not fire, 1 when it fired, nothing when unknown. */
    default void onCaptureCompleted(ExifData exif) {
        int mode = getFlashMode();
        if (mode != 1) exif.setAttribute("Flash", mode == 2 ? "32" : mode == 3 ? "0" : "1", exif.attributes);
    }
}
