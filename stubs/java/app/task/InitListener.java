// Stand-in for AdMob's initialisation-callback binder: ends the manager's initialisation.
package app.task;

public final class InitListener {
    public final MobileAdsSettingManager manager;

    public InitListener(MobileAdsSettingManager manager) {
        this.manager = manager;
    }

    public void onInitializationFinished() {
        manager.finishInitialization();
    }
}
