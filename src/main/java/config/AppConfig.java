package config;

import remoteconfig.RemoteConfigClient;

import update.UpdateListener;

/** The app's remote config: the Remote Config instance ActivityMain sets up once, and who to tell when it is ready. */
public final class AppConfig {

    private static AppConfig instance;

    public UpdateListener listener;

    public boolean initialized;

    public RemoteConfigClient remoteConfig;

    /**
     * Synchronized so that two first calls on different threads cannot create two instances.
     */
    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }
}
