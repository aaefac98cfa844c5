package utilities;

import java.util.HashMap;
import java.util.Map;

/** EXIF tags of a picture, by tag name. */
public final class ExifData {
    public final Map<String, String> attributes = new HashMap<>();

    /** Writes the Orientation tag for a clockwise rotation in degrees. */
    public void setOrientation(int degrees) {
        int value = switch (degrees) {
            case 0 -> 1;
            case 90 -> 6;
            case 180 -> 3;
            case 270 -> 8;
            default -> 0; // undefined
        };
        setAttribute("Orientation", String.valueOf(value), attributes);
    }

    /** Puts the tag into the map, or removes it when the value is null. */
    public void setAttribute(String name, String value, Map<String, String> attributes) {
        if (value == null) {
            attributes.remove(name);
        } else {
            attributes.put(name, value);
        }
    }
}
