/*
 * Gives out one Info per handle, whose MutableLiveData holds the camera state; cameraInfo and
 * cameraState return the same objects on every call.
 */
package cameraimpl;

import androidx.lifecycle.MutableLiveData;

public final class CameraHandle {
    public final Info info = new Info();

    public Info cameraInfo() {
        return info;
    }

    public static final class Info {
        public final MutableLiveData<Object> state = new MutableLiveData<>();

        public MutableLiveData<Object> cameraState() {
            return state;
        }
    }
}
