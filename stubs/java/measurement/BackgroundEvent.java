// Stand-in for the measurement SDK's "app went to the background" job data (app.task.TaskRunner kind 12).
package measurement;

import util.ServiceHolder;

public final class BackgroundEvent {
    public ServiceHolder owner;
    public long elapsedMillis;
    public long timestampMillis;
}
