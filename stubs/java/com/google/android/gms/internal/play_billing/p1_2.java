// Stand-in for Guava's DirectExecutor: runs the task at once.
package com.google.android.gms.internal.play_billing;

import java.util.concurrent.Executor;

public enum p1_2 implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
