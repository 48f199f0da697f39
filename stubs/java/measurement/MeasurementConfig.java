// Stand-in for the measurement SDK's config: not passive; each flag has its default value.
package measurement;

public final class MeasurementConfig {
    public boolean isPassive() {
        return false;
    }

    public boolean isEnabled(String appId, FeatureFlags flag) {
        return flag.defaultValue;
    }
}
