// Stand-in for Remote Config's ConfigFetchHandler. There is no backend here: fetchedCache stays empty.
package configstore;

import android.content.Context;

import executors.ImmediateExecutor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public final class FetchHandler {
    /** Backoff after failed fetches, in minutes. */
    public static final int[] BACKOFF_STEPS = {2, 4, 8, 16, 32, 64, 128, 256};
    public static final long DEFAULT_MIN_FETCH_INTERVAL = 43200L;

    public final FetchMetadata metadata;
    public final Map<String, String> customHeaders = new HashMap<>();
    public final ConfigCache fetchedCache = new ConfigCache();
    public final Executor executor = ImmediateExecutor.INSTANCE;

    public FetchHandler(Context context) {
        this.metadata = new FetchMetadata(context.getSharedPreferences("frc_firebase_settings", Context.MODE_PRIVATE));
    }
}
