// Stand-in for the ads SDK's holder of a failure listener, notified by app.task.TaskRunner kind 0.
package app.task;

public final class CallbackHolder {
    public FailureListener listener;
}
