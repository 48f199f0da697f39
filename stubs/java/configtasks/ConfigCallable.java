// Stand-in for Remote Config's setConfigSettingsAsync callable (kind 1): stores the settings in the fetch metadata.
package configtasks;

import androidx.emoji2.text.b0_2;

import java.util.concurrent.Callable;

import remoteconfig.RemoteConfigClient;

public final class ConfigCallable implements Callable {
    public final RemoteConfigClient client;
    public final int kind;
    public final b0_2 settings;

    public ConfigCallable(RemoteConfigClient client, int kind, b0_2 settings) {
        this.client = client;
        this.kind = kind;
        this.settings = settings;
    }

    @Override
    public Object call() {
        client.fetchHandler.metadata.prefs.edit()
                .putLong("fetch_timeout_in_seconds", settings.fetchTimeoutInSeconds)
                .putLong("minimum_fetch_interval_in_seconds", settings.minimumFetchIntervalInSeconds)
                .commit();
        return null;
    }
}
