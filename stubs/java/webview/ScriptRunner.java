// Stand-in for the ads SDK's web view script job (app.task.TaskRunner kind 9).
package webview;

public interface ScriptRunner {
    void run();
}
