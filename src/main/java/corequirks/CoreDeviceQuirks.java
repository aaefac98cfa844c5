package corequirks;

import java.util.List;

/** The quirks loaded for this device. */
public final class CoreDeviceQuirks {
    /** No device list is known here, so no quirk is loaded. */
    public static final CoreDeviceQuirks quirks = new CoreDeviceQuirks(List.of());
    private final List<Object> loaded;

    public CoreDeviceQuirks(List<Object> loaded) {
        this.loaded = loaded;
    }

    /** The loaded quirk of that class, or null. */
    public <T> T get(Class<T> type) {
        for (Object quirk : loaded) {
            if (type.isInstance(quirk)) return type.cast(quirk);
        }
        return null;
    }
}
