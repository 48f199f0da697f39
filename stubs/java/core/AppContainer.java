// Stand-in for FirebaseApp: the one app instance (on the running Application) and its components (here only
// Remote Config's).
package core;

import android.app.ActivityThread;
import android.content.Context;

import remoteconfig.RemoteConfigProvider;

public final class AppContainer {
    private static AppContainer instance;

    public final Context context;
    private RemoteConfigProvider remoteConfig;

    private AppContainer(Context context) {
        this.context = context;
    }

    /**
     * Made on first call here, whereas FirebaseApp.getInstance throws when no default app was
     * initialized.
     */
    public static synchronized AppContainer getInstance() {
        if (instance == null) {
            instance = new AppContainer(ActivityThread.currentApplication());
        }
        return instance;
    }

    public synchronized Object get(Class<?> component) {
        if (component != RemoteConfigProvider.class) {
            throw new IllegalArgumentException("No component " + component.getName());
        }
        if (remoteConfig == null) {
            remoteConfig = new RemoteConfigProvider(context);
        }
        return remoteConfig;
    }
}
