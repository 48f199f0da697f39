// Stand-in for ConfigFetchHandler's fetch continuation: there is no backend, so the fetch completes with
// nothing new (fetchedCache is left as it is).
package fetch;

import android.util.Log;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import configstore.FetchHandler;

import java.util.HashMap;

public final class FetchContinuation implements Continuation {
    public final FetchHandler handler;
    public final long minimumFetchInterval;
    public final HashMap<String, String> headers;

    public FetchContinuation(FetchHandler handler, long minimumFetchInterval, HashMap<String, String> headers) {
        this.handler = handler;
        this.minimumFetchInterval = minimumFetchInterval;
        this.headers = headers;
    }

    @Override
    public Task then(Task cached) {
        Log.d("FirebaseRemoteConfig", "fetch: no backend, nothing fetched");
        return Tasks.forResult(null);
    }
}
