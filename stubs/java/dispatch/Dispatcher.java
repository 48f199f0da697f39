// Stand-in for a Google SDK's queued dispatch (app.task.TaskRunner kind 3): dispatch = deliver what is queued.
package dispatch;

public interface Dispatcher {
    void dispatch();
}
