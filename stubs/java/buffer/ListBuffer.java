// Stand-in for Crashlytics' UnavailableAnalyticsEventLogger (merged kind 14): logs nothing.
package buffer;

import store.StateStore;

public final class ListBuffer implements StateStore {
    public final int kind;

    public ListBuffer(int kind) {
        this.kind = kind;
    }
}
