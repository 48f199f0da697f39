// Stand-in for a Google SDK's listenable result: set once; listeners run on their executor when it is set.
package async;

import callback.TaskCallback;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class PendingResult {
    public Object value;
    public boolean done;
    private final ArrayList<Runnable> listeners = new ArrayList<>();

    public void set(Object value) {
        this.value = value;
        done = true;
        for (Runnable listener : listeners) listener.run();
        listeners.clear();
    }

    public void addListener(Executor executor, Runnable listener) {
        Runnable task = () -> executor.execute(listener);
        if (done) task.run();
        else listeners.add(task);
    }

    public PendingResult continueWith(Executor executor, TaskCallback callback) {
        PendingResult next = new PendingResult();
        addListener(executor, () -> next.set(callback.apply(this)));
        return next;
    }
}
