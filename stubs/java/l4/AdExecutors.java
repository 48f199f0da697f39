// Stand-in for AdMob's client thread pools.
package l4;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

public final class AdExecutors {
    public static final Executor background = AsyncTask.THREAD_POOL_EXECUTOR;
    public static final Executor secondary = AsyncTask.SERIAL_EXECUTOR;
}
