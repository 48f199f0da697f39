// Stand-in for GMS tasks' Tasks (its static methods sit under this minified play_billing name in the first commit):
// g = call(callable, executor), v = forResult, b0 = whenAllComplete (of the async.PendingResult stand-ins).
package com.google.android.gms.internal.play_billing;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import async.PendingResult;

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

    public static PendingResult b0(PendingResult... results) {
        PendingResult all = new PendingResult();
        int[] left = {results.length};
        for (PendingResult result : results) {
            result.addListener(Runnable::run, () -> {
                if (--left[0] == 0) all.set(null);
            });
        }
        if (results.length == 0) all.set(null);
        return all;
    }
}
