/*
 * Holds a lock object and a map from each key to its CameraRegistration.
 */
package cameraimpl;

import java.util.HashMap;
import java.util.Map;

public final class CameraCoordinator {
    public final Object lock = new Object();
    public final Map<Object, CameraRegistration> registrations = new HashMap<>();
}
