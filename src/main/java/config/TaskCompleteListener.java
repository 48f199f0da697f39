/*
 * Handles a finished task by kind: kind 0 logs the fetch-and-activate outcome and, if an
 * UpdateListener is registered, starts the ads; any other kind logs the FCM token or why fetching
 * it failed.
 */
package config;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/** The app's task listeners: kind 0, remote config fetched and activated (AppConfig); kind 2, the FCM token. */
public final class TaskCompleteListener implements OnCompleteListener {

    public final int kind;

    public final Object target;

    public TaskCompleteListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onComplete(Task task) {
        // Only 0 is matched, so every other kind, not just 2, takes the token branch.
        switch (kind) {
            case 0: {
                // the defaults serve when nothing new was fetched
                Log.d("AppConfig", "fetchAndActivate() - " + (task.isSuccessful() ? "updated: " + task.getResult() : "failed"));
                AppConfig config = (AppConfig) target;
                // Ads start whether the fetch succeeded or failed; with no listener set yet,
                // nothing more happens.
                if (config.listener != null) {
                    config.listener.initAds();
                }
                return;
            }
            default:
                if (!task.isSuccessful()) {
                    Log.w("ActivityMain", "Fetching FCM registration token failed", task.getException());
                    return;
                }
                Log.d("ActivityMain", "FCM registration token: " + task.getResult());
        }
    }
}
