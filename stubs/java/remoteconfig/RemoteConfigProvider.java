// Stand-in for Firebase's RemoteConfigComponent: holds the default Remote Config instance.
package remoteconfig;

import android.content.Context;

public final class RemoteConfigProvider {
    public final Context context;
    private RemoteConfigClient client;

    public RemoteConfigProvider(Context context) {
        this.context = context;
    }

    public synchronized RemoteConfigClient getDefault() {
        if (client == null) {
            client = new RemoteConfigClient(context);
        }
        return client;
    }
}
