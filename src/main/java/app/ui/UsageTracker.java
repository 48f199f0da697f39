package app.ui;

import android.util.Log;

/** The app's usage events for analytics, which this build doesn't have: an event is only logged. */
public final class UsageTracker {
    public static final String REFERENCE_OPENED = "reference_opened";
    private static final UsageTracker INSTANCE = new UsageTracker();

    public static UsageTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Only a debug log line under the tag UsageTracker; nothing is sent or stored.
     */
    public void record(final String event) {
        Log.d("UsageTracker", event);
    }
}
