/*
 * Builds the list of health permission names once, when the class loads.
 */
package perms;

import java.util.ArrayList;
import java.util.List;

public final class PermissionCatalog {
    /** Every health permission name: read and write for each record kind. */
    public static final List<String> allPermissions = new ArrayList<>();

    static {
        // Splits the space-separated kind names, and each kind adds a READ_ name, then a WRITE_
        // name; 15 kinds give 30 entries, such as android.permission.health.READ_STEPS.
        for (String kind : ("ACTIVE_CALORIES_BURNED BLOOD_GLUCOSE BLOOD_PRESSURE BODY_FAT DISTANCE EXERCISE HEART_RATE"
                + " HEIGHT HYDRATION NUTRITION OXYGEN_SATURATION SLEEP STEPS TOTAL_CALORIES_BURNED WEIGHT").split(" ")) {
            allPermissions.add("android.permission.health.READ_" + kind);
            allPermissions.add("android.permission.health.WRITE_" + kind);
        }
    }
}
