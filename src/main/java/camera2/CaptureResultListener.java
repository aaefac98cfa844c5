package camera2;

import java.util.HashSet;

/** Keeps the checks still waiting for a capture result. */
public final class CaptureResultListener {
    public final HashSet<CaptureResultCheck> pendingChecks = new HashSet<>();
}
