// Stand-in for Remote Config's ConfigCacheClient: holds one ConfigSnapshot (in memory only).
package configstore;

import com.google.android.gms.internal.play_billing.f3_2;

import tasks.TaskImpl;

public final class ConfigCache {
    public volatile ConfigSnapshot snapshot;

    public TaskImpl put(ConfigSnapshot configs) {
        snapshot = configs;
        return f3_2.v(configs);
    }

    public TaskImpl get() {
        return f3_2.v(snapshot);
    }
}
