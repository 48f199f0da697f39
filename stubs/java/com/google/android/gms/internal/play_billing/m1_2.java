// Stand-in for Guava's AbstractFuture: value = the outcome (null while pending, an h1_2 while it follows another
// future, a d1_2 when cancelled, an e1_2 when failed, else the value); ATOMIC_HELPER.casValue = compare-and-set the
// outcome, getFutureValue = the outcome of a done future, complete = run the listeners of a done future.
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Keeps the outcome in value; complete wakes blocked get calls and runs listeners queued while
 * pending.
 */
public abstract class m1_2 implements x1_2 {
    public static final AtomicHelper ATOMIC_HELPER = new AtomicHelper();

    public volatile Object value;
    private final ArrayList<Runnable> listeners = new ArrayList<>();

    public static final class AtomicHelper {
        public synchronized boolean casValue(m1_2 future, Object expect, Object update) {
            if (future.value != expect) return false;
            future.value = update;
            return true;
        }
    }

    public static Object getFutureValue(x1_2 future) {
        if (future instanceof m1_2) {
            Object state = ((m1_2) future).value;
            // A cancelled state passes on as is; Guava instead clears wasInterrupted before
            // handing it to the following future.
            return state instanceof h1_2 ? null : state;
        }
        try {
            return future.get();
        } catch (CancellationException e) {
            return new d1_2(false);
        } catch (ExecutionException e) {
            return new e1_2(e.getCause());
        } catch (Throwable t) {
            return new e1_2(t);
        }
    }

    public static void complete(m1_2 future) {
        ArrayList<Runnable> toRun;
        synchronized (future) {
            future.notifyAll();
            toRun = new ArrayList<>(future.listeners);
            future.listeners.clear();
        }
        for (Runnable listener : toRun) listener.run();
    }

    public final boolean setException(Throwable error) {
        // No null check: Guava throws NullPointerException for a null error, while here get then
        // throws ExecutionException with a null cause.
        if (!ATOMIC_HELPER.casValue(this, null, new e1_2(error))) return false;
        complete(this);
        return true;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        Runnable task = () -> executor.execute(listener);
        synchronized (this) {
            if (!isDone()) {
                listeners.add(task);
                return;
            }
        }
        task.run();
    }

    @Override
    public boolean isDone() {
        Object state = value;
        return state != null && !(state instanceof h1_2);
    }

    @Override
    public boolean isCancelled() {
        return value instanceof d1_2;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        Object state = value;
        // Guava also calls interruptTask when mayInterruptIfRunning is true; this stub only
        // records the flag.
        if ((state == null || state instanceof h1_2) && ATOMIC_HELPER.casValue(this, state, new d1_2(mayInterruptIfRunning))) {
            if (state instanceof h1_2) ((h1_2) state).future.cancel(mayInterruptIfRunning);
            complete(this);
            return true;
        }
        return false;
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        synchronized (this) {
            while (!isDone()) wait();
        }
        return outcome();
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        long end = System.nanoTime() + unit.toNanos(timeout);
        synchronized (this) {
            while (!isDone()) {
                long left = end - System.nanoTime();
                if (left <= 0) throw new TimeoutException();
                TimeUnit.NANOSECONDS.timedWait(this, left);
            }
        }
        return outcome();
    }

    private Object outcome() throws ExecutionException {
        Object state = value;
        if (state instanceof d1_2) throw new CancellationException("Task was cancelled.");
        if (state instanceof e1_2) throw new ExecutionException(((e1_2) state).exception);
        return state;
    }
}
