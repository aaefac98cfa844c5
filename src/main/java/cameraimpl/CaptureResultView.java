package cameraimpl;

import android.hardware.camera2.CaptureResult;
import utilities.ExifData;

/** A camera2 capture result read as camera states. */
public interface CaptureResultView {
    CaptureTags getDelegate();
    AutoExposureState getAeState();
    AutoWhiteBalanceState getAwbState();
    AutoFocusState getAfState();
    long getSensorTimestamp();

    /** 1 unknown, 2 no flash, 3 ready, 4 fired. */
    int getFlashMode();
    CaptureResult getCaptureResult();

    /** Writes the EXIF Flash tag: 1 when the flash fired, 0 when not, nothing when unknown. */
    default void onCaptureCompleted(ExifData exif) {
        int mode = getFlashMode();
        if (mode != 1) exif.setAttribute("Flash", mode == 4 ? "1" : "0", exif.attributes);
    }
}
