// Stand-in for Remote Config's ConfigCacheClient: holds one ConfigSnapshot (in memory only).
package configstore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ConfigCache {
    public volatile ConfigSnapshot snapshot;

    public Task put(ConfigSnapshot configs) {
        snapshot = configs;
        return Tasks.forResult(configs);
    }

    public Task get() {
        return Tasks.forResult(snapshot);
    }
}
