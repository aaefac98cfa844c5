/*
 * Holds one shared CoreDeviceQuirks instance, created once when the class loads.
 */
package camera2quirks;

import corequirks.CoreDeviceQuirks;

public final class CameraDeviceQuirks {
    public static final CoreDeviceQuirks quirks = new CoreDeviceQuirks();
}
