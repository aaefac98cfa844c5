package healthfeatures;

import android.content.Context;
import healthapi.FeatureSet;

/** The features of the platform's health data app. */
public final class PlatformFeatures implements FeatureSet {
    public final Context context;
    public final String packageName;

    public PlatformFeatures(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }
}
