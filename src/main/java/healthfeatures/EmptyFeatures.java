package healthfeatures;

import healthapi.FeatureSet;

/** No features: for any package other than the platform's health data app. */
public final class EmptyFeatures implements FeatureSet {
    public static final EmptyFeatures DEFAULT = new EmptyFeatures();
}
