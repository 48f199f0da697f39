// Stand-in for a Google SDK's refresh job (app.task.TaskRunner kind 10).
package refresh;

public interface ViewModelRefresher {
    void refresh();
}
