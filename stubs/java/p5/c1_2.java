// Stand-in for UMP's consent client: its background executor.
package p5;

import executors.ImmediateExecutor;

import java.util.concurrent.Executor;

public final class c1_2 {
    public final Executor backgroundExecutor = ImmediateExecutor.INSTANCE;
}
