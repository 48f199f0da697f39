// Stand-in for Remote Config's ConfigContainer: a set of key/value configs.
package configstore;

import com.google.android.gms.internal.ads.vv1;

import org.json.JSONObject;

public final class ConfigSnapshot {
    public final JSONObject configs;

    public ConfigSnapshot(JSONObject configs) {
        this.configs = configs;
    }

    public static vv1 builder() {
        return new vv1();
    }
}
