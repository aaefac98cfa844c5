package healthfeatures;

import android.content.Context;
import healthapi.FeatureSet;

/** The features of the platform's health data app. */
public final class PlatformFeatures implements FeatureSet {
    public PlatformFeatures(Context context, String packageName) {
    }
}
