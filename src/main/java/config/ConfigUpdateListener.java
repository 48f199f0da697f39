/*
 * On a real-time update, logs the changed keys and activates the fetched values; a kind-0
 * TaskCompleteListener on that activation then hands the new config on to the ads.
 */
package config;

import android.util.Log;

import java.util.Set;

import realtime.ConfigUpdateCallback;

/** Real-time remote config updates (kind 0, AppConfig): activates the new values, then re-applies the ads. */
public final class ConfigUpdateListener implements ConfigUpdateCallback {

    public final int kind;

    public final Object target;

    public ConfigUpdateListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onUpdate(Set<String> updatedKeys) {
        Log.d("AppConfig", "Updated keys: " + updatedKeys);
        // Any kind is treated alike: target must be the AppConfig whose remoteConfig is already
        // set, or the cast or the call throws.
        AppConfig config = (AppConfig) target;
        config.remoteConfig.activate().addOnCompleteListener(new TaskCompleteListener(0, config));
    }

    @Override
    public void onError(Exception error) {
        Log.w("AppConfig", "Config update error", error);
    }
}
