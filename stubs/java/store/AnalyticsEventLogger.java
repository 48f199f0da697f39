// Stand-in for Crashlytics' AnalyticsEventLogger.
package store;

public interface AnalyticsEventLogger {
}
