package fonts;

import android.graphics.Typeface;

/** A font request's outcome: status 0 with the typeface, or a failure status. */
public class TypefaceResult {
    public final int status;
    public final Typeface typeface;

    public TypefaceResult(int status, Typeface typeface) {
        this.status = status;
        this.typeface = typeface;
    }
}
