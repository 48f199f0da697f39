/*
 * Builds default-importance notification channels, which take effect only once passed to
 * NotificationManager.createNotificationChannel.
 */
package notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/** The app's notification channels (Android 8+). */
public final class ChannelFactory {
    private ChannelFactory() {
    }

    public static NotificationChannel create(String id, String name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
    }
}
