package utilities;

import android.media.ExifInterface;
import java.util.HashMap;
import java.util.Map;

/** EXIF tags of a picture, by tag name. */
public final class ExifData {
    public final Map<String, String> attributes = new HashMap<>();

    /** Writes the Orientation tag for a clockwise rotation in degrees. */
    public void setOrientation(int degrees) {
        int value = switch (degrees) {
            case 0 -> ExifInterface.ORIENTATION_NORMAL;
            case 90 -> ExifInterface.ORIENTATION_ROTATE_90;
            case 180 -> ExifInterface.ORIENTATION_ROTATE_180;
            case 270 -> ExifInterface.ORIENTATION_ROTATE_270;
            default -> ExifInterface.ORIENTATION_UNDEFINED;
        };
        setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(value), attributes);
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
