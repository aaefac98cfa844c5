package corequirks;

/** The quirks loaded for this device. No device list is known here, so none is loaded. */
public final class CoreDeviceQuirks {
    public static final CoreDeviceQuirks quirks = new CoreDeviceQuirks();

    /** The loaded quirk of that class, or null. */
    public <T> T get(Class<T> type) {
        return null;
    }
}
