package cameraimpl;

import java.util.HashMap;

/** The tags a capture request carried, by key. */
public final class CaptureTags extends HashMap<String, Object> {
}
