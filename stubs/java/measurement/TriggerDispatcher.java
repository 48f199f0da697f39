// Stand-in for the measurement SDK's trigger registration (app.task.TaskRunner kind 13): its parts, each checked
// to be set.
package measurement;

public final class TriggerDispatcher {
    public MeasurementUtils utils;
    public SessionManager sessionManager;
    public EventLogger logger;

    private static void check(Object part) {
        if (part == null) throw new IllegalStateException("Component not created");
    }

    public static void checkUtils(MeasurementUtils utils) {
        check(utils);
    }

    public static void checkSessionManager(SessionManager sessionManager) {
        check(sessionManager);
    }

    public static void checkLogger(EventLogger logger) {
        check(logger);
    }
}
