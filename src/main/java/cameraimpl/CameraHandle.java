package cameraimpl;

import androidx.lifecycle.c0_2;

public final class CameraHandle {
    public final Info info = new Info();

    public Info cameraInfo() {
        return info;
    }

    public static final class Info {
        public final c0_2<Object> state = new c0_2<>();

        public c0_2<Object> cameraState() {
            return state;
        }
    }
}
