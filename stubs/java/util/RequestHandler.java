// Stand-in for a Google SDK's request handler run on a worker (app.task.TaskRunner kind 4): handle = serve it.
package util;

public interface RequestHandler {
    void handle();
}
