// Stand-in for FirebaseRemoteConfig: serves the activated values, else the in-app defaults (defaultsCache), else
// the static defaults (false, 0, ""). Nothing is fetched here, so the activated values stay empty.
package remoteconfig;

import android.content.Context;

import configstore.ConfigCache;
import configstore.ConfigSnapshot;
import configstore.FetchHandler;

import java.util.concurrent.Executor;
import java.util.regex.Pattern;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import executors.ImmediateExecutor;
import realtime.ListenerRegistry;

public final class RemoteConfigClient {
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);

    public final Context context;
    public final Executor executor = ImmediateExecutor.INSTANCE;
    public final ConfigCache defaultsCache = new ConfigCache();
    public final ConfigCache activatedCache = new ConfigCache();
    public final FetchHandler fetchHandler;
    public final ListenerRegistry updateListeners = new ListenerRegistry();

    public RemoteConfigClient(Context context) {
        this.context = context;
        this.fetchHandler = new FetchHandler(context);
    }

    /** Makes the last fetched values the active ones; true when there were any. */
    public Task activate() {
        ConfigSnapshot fetched = fetchHandler.fetchedCache.snapshot;
        if (fetched == null || fetched == activatedCache.snapshot) return Tasks.forResult(false);
        activatedCache.put(fetched);
        return Tasks.forResult(true);
    }

    public String getString(String key) {
        for (ConfigCache cache : new ConfigCache[] {activatedCache, defaultsCache}) {
            if (cache.snapshot != null && cache.snapshot.configs.has(key)) {
                return cache.snapshot.configs.optString(key);
            }
        }
        return "";
    }

    public boolean getBoolean(String key) {
        return TRUE.matcher(getString(key)).matches();
    }

    public long getLong(String key) {
        try {
            // An activated value that is not a number gives 0 here, while Remote Config would fall
            // back to the in-app default.
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
