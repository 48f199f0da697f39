// Stand-in for ConfigFetchHandler's fetch continuation: there is no backend, so the fetch completes with
// nothing new (fetchedCache is left as it is).
package fetch;

import android.util.Log;

import com.google.android.gms.internal.play_billing.f3_2;

import configstore.FetchHandler;

import java.util.HashMap;

import tasks.Continuation;
import tasks.VipDialog;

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
    public VipDialog then(VipDialog cached) {
        Log.d("FirebaseRemoteConfig", "fetch: no backend, nothing fetched");
        return f3_2.v(null);
    }
}
