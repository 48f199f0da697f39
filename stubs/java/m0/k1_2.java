// Stand-in for UMP's requestConsentInfoUpdate runnable (kind 3): consent is not required here, so the
// update succeeds, the information allows ad requests, and the success listener runs on the main thread.
package m0;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class k1_2 implements Runnable {
    public final p5.c1_2 client;
    public final Activity activity;
    public final b7.e_2 parameters;
    public final b7.ConsentUpdateListener success;
    public final b7.FormErrorListener failure;
    public final int kind;

    public k1_2(p5.c1_2 client, Activity activity, b7.e_2 parameters, b7.ConsentUpdateListener success,
            b7.FormErrorListener failure, int kind, int unused) {
        this.client = client;
        this.activity = activity;
        this.parameters = parameters;
        this.success = success;
        this.failure = failure;
        this.kind = kind;
    }

    @Override
    public void run() {
        p5.c_2.getInstance(activity).consentInformationProvider.get().updated = true;
        new Handler(Looper.getMainLooper()).post(success::onConsentInfoUpdateSuccess);
    }
}
