// Stand-in for the ads SDK's holder of an initialization-complete callback, notified by app.task.TaskRunner kind 1.
package app.task;

import com.google.android.gms.internal.ads.en;

public final class ListenerHolder {
    public en callback;
}
