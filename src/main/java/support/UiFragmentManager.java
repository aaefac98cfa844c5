package support;

import android.content.Context;
import app.compat.bridge.ServiceAdapter;

/** Holds the fragments of a host; a child manager's parent is the fragment that owns it, a root manager's is null. */
public class UiFragmentManager {
    public final Host host;
    public final UiFragment parent;
    public final ServiceAdapter lifecycleDispatcher = new ServiceAdapter(this);

    public UiFragmentManager(Host host, UiFragment parent) {
        this.host = host;
        this.parent = parent;
    }

    /** What the fragments are shown in. */
    public static class Host {
        public final Context hostContext;

        public Host(Context hostContext) {
            this.hostContext = hostContext;
        }
    }
}
