// Stand-in for GMS tasks' Tasks (its static methods sit under this minified play_billing name in the first commit):
// g = call(callable, executor), v = forResult.
package com.google.android.gms.internal.play_billing;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import tasks.TaskImpl;

public final class f3_2 {
    public static TaskImpl g(Callable callable, Executor executor) {
        TaskImpl task = new TaskImpl();
        executor.execute(() -> {
            try {
                task.setResult(callable.call());
            } catch (Exception e) {
                task.setException(e);
            }
        });
        return task;
    }

    public static TaskImpl v(Object result) {
        TaskImpl task = new TaskImpl();
        task.setResult(result);
        return task;
    }
}
