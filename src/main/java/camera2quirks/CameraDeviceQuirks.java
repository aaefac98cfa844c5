package camera2quirks;

import corequirks.CoreDeviceQuirks;
import java.util.List;

public final class CameraDeviceQuirks {
    /** No device list is known here, so no quirk is loaded. */
    public static final CoreDeviceQuirks quirks = new CoreDeviceQuirks(List.of());
}
