package camera2;

import android.hardware.camera2.TotalCaptureResult;

public interface CaptureResultCheck {
    /** True when this is the result the check waits for; it is then dropped. */
    boolean matches(TotalCaptureResult result);
}
