package camera2compat;

import android.hardware.camera2.CameraAccessException;

/** A checked failure keeping the camera access exception as its cause. */
public final class CameraAccessFailure extends Exception {
    public CameraAccessFailure(CameraAccessException cause) {
        super(cause);
    }
}
