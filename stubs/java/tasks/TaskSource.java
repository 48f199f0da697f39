// Stand-in for GMS tasks' TaskCompletionSource: the producer's side of a task.
package tasks;

public final class TaskSource {
    public final TaskImpl task = new TaskImpl();

    public void setResult(Object result) {
        task.setResult(result);
    }

    public void setException(Exception e) {
        task.setException(e);
    }
}
