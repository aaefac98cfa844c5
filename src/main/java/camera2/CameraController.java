/*
 * Rebuilds the session's use-case id list from the attach state. updateCaptureSessionConfig clears
 * sessionUseCaseIds, then adds each id whose info is both attached and active.
 */
package camera2;

import android.util.Log;
import cameraimpl.UseCaseAttachInfo;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CameraController {
    public final AttachState attachState = new AttachState();
    /** Ids of the attached and active use cases, in attach order. */
    public final List<String> sessionUseCaseIds = new ArrayList<>();

    public void debugLog(String message, Throwable cause) {
        Log.d("CameraController", message, cause);
    }

    public void updateCaptureSessionConfig() {
        // Cleared first so that ids detached or made inactive since the last call drop out.
        sessionUseCaseIds.clear();
        for (Map.Entry<String, UseCaseAttachInfo> e : attachState.attachInfoMap.entrySet()) {
            if (e.getValue().attached && e.getValue().active) sessionUseCaseIds.add(e.getKey());
        }
    }

    public static final class AttachState {
        /**
         * The linked map keeps insertion order, which gives sessionUseCaseIds its attach order.
         */
        public final LinkedHashMap<String, UseCaseAttachInfo> attachInfoMap = new LinkedHashMap<>();
    }
}
