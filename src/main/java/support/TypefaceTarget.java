package support;

import android.graphics.Typeface;

/** Gets the result of a font request. */
public interface TypefaceTarget {
    void onTypeface(Typeface typeface);

    void onTypefaceFailed(int status);
}
