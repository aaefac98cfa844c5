/*
 * Turns a Rect into a width-by-height Size and gives a Size's area as a long.
 */
package utilities;

import android.graphics.Rect;
import android.util.Size;

public final class RectSizes {
    public static Size sizeOf(Rect rect) {
        return new Size(rect.width(), rect.height());
    }

    public static long area(Size size) {
        return (long) size.getWidth() * size.getHeight();
    }
}
