// Stand-in for AdMob's background initialisation runnables (kinds 0 and 1).
package app.task;

import android.app.Activity;

public final class InitTask implements Runnable {
    public final MobileAdsSettingManager manager;
    public final Activity activity;
    public final int kind;

    public InitTask(MobileAdsSettingManager manager, Activity activity, int kind) {
        this.manager = manager;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        manager.startInitialization(activity);
    }
}
