/*
 * Keeps one lazily created shared instance whose showMessage pops a toast over the given activity,
 * and does nothing when the activity is null.
 */
package analytics;

import android.app.Activity;
import android.widget.Toast;

/** Short messages to the user (a toast over the activity). */
public final class AnalyticsLogger {
    private static AnalyticsLogger instance;

    /**
     * Synchronized so that two threads asking at the same time can't each create their own
     * instance.
     */
    public static synchronized AnalyticsLogger getInstance() {
        if (instance == null) {
            instance = new AnalyticsLogger();
        }
        return instance;
    }

    public void showMessage(Activity activity, String message, boolean longDuration) {
        if (activity == null) {
            return;
        }
        Toast.makeText(activity, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
