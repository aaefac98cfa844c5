/*
 * Holds a lock, the set of cameras being released, and a completer and future for
 * deinitialization, both null until set.
 */
package cameraimpl;

import concurrent.Completer;
import concurrent.CompleterFuture;
import java.util.HashSet;
import java.util.Set;

public final class CameraRepository {
    public final Object lock = new Object();
    public final Set<CameraHandle> releasingCameras = new HashSet<>();
    public Completer deinitCompleter;
    public CompleterFuture deinitFuture;
}
