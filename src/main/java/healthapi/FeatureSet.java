package healthapi;

/** The health data features available through a service package. */
public interface FeatureSet {
}
