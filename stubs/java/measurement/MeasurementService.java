// Stand-in for the measurement SDK's service (Firebase Analytics is not in this build): its logger, preferences,
// config, engagement tracker and session manager; no event is sent anywhere.
package measurement;

import java.util.concurrent.atomic.AtomicBoolean;

public final class MeasurementService {
    public final EventLogger logger = new EventLogger();
    public final Preferences preferences = new Preferences();
    public final MeasurementConfig config = new MeasurementConfig();
    public final EngagementTracker engagementTracker = new EngagementTracker();
    public final SessionManager sessionManager = new SessionManager();
    public boolean inBackground;

    public static final class Preferences {
        public final AtomicBoolean backgroundFlag = new AtomicBoolean();
    }

    public static final class EngagementTracker {
        public final Object resetTask = new EngagementResetTask();
        public long lastRecordedMillis;

        public void record(long elapsedMillis, boolean force, boolean foreground) {
            lastRecordedMillis = elapsedMillis;
        }
    }

    /**
     * Checks nothing, where the SDK's check throws off its worker thread.
     */
    public void checkOnWorkerThread() {
    }

    public EventLogger getLogger() {
        return logger;
    }

    public Preferences getPreferences() {
        return preferences;
    }

    public MeasurementConfig getConfig() {
        return config;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
