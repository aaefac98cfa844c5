package notifyopts;

import app.compat.bridge.ServiceAdapter;

/** What the location notification shows. */
public class NotificationOptions {
    /** The small icon: primary is the resource name, secondary the resource type. */
    public ServiceAdapter icon;
    public String title;
    public String body;
    public boolean ongoing;
    public Integer color;
}
