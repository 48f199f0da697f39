// Stand-in for the measurement SDK's feature flags: named flags with their default values.
package measurement;

public final class FeatureFlags {
    public static final FeatureFlags recordBeforeReset = new FeatureFlags("measurement.record_before_reset", false);
    public static final FeatureFlags backgroundTrigger = new FeatureFlags("measurement.background_trigger", false);

    public final String name;
    public final boolean defaultValue;

    public FeatureFlags(String name, boolean defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
