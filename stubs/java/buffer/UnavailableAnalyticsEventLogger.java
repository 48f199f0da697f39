// Stand-in for Crashlytics' UnavailableAnalyticsEventLogger: logs nothing.
package buffer;

import store.AnalyticsEventLogger;

public final class UnavailableAnalyticsEventLogger implements AnalyticsEventLogger {
    public final int kind;

    public UnavailableAnalyticsEventLogger(int kind) {
        this.kind = kind;
    }
}
