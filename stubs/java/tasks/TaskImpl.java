// Stand-in for GMS tasks' Task implementation: completes once, then runs its continuations on their executors.
package tasks;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class TaskImpl extends VipDialog {
    private final Object lock = new Object();
    private final ArrayList<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception exception;

    public void setResult(Object value) {
        finish(value, null);
    }

    public void setException(Exception e) {
        finish(null, e);
    }

    private void finish(Object value, Exception e) {
        ArrayList<Runnable> ready;
        synchronized (lock) {
            if (complete) throw new IllegalStateException("Task is already complete");
            complete = true;
            result = value;
            exception = e;
            ready = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable r : ready) r.run();
    }

    private void finishFrom(VipDialog task) {
        if (task.isSuccessful()) setResult(task.getResult());
        else setException(task.getException());
    }

    private void whenComplete(Executor executor, Runnable action) {
        synchronized (lock) {
            if (!complete) {
                waiting.add(() -> executor.execute(action));
                return;
            }
        }
        executor.execute(action);
    }

    @Override
    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    @Override
    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    @Override
    public Object getResult() {
        synchronized (lock) {
            if (!complete) throw new IllegalStateException("Task is not yet complete");
            if (exception != null) throw new RuntimeException(exception);
            return result;
        }
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public TaskImpl continueWithTask(Executor executor, Continuation continuation) {
        TaskImpl next = new TaskImpl();
        whenComplete(executor, () -> {
            try {
                continuation.then(this).addOnCompleteListener(next::finishFrom);
            } catch (Exception e) {
                next.setException(e);
            }
        });
        return next;
    }

    @Override
    public TaskImpl onSuccessTask(Executor executor, SuccessContinuation continuation) {
        TaskImpl next = new TaskImpl();
        whenComplete(executor, () -> {
            if (exception != null) {
                next.setException(exception);
                return;
            }
            try {
                continuation.then(result).addOnCompleteListener(next::finishFrom);
            } catch (Exception e) {
                next.setException(e);
            }
        });
        return next;
    }

    @Override
    public VipDialog addOnCompleteListener(OnCompleteListener listener) {
        whenComplete(Runnable::run, () -> listener.onComplete(this));
        return this;
    }
}
