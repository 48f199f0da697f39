// Stand-in for Play Billing's BillingClientImpl state (playstore.StoreClient builds on it): the connection state
// (0 disconnected, 1 connecting, 2 connected, 3 closed), the service binder and what the service supports. The
// events it would log go to its EventLogger.
package app.billing;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.internal.measurement.z4_2;
import com.google.android.gms.internal.play_billing.c_2;
import com.google.android.gms.internal.play_billing.y5_2;

public class BillingClientCore {
    public final Object lock = new Object();
    public volatile int state;
    public c_2 billingService;
    public final Context context;
    public final String clientVersion = "7.1.1";
    public final long clientInfo = 0L;
    public boolean subscriptionsSupported;
    public int inAppApiLevel;
    public boolean supportsLevel21;
    public boolean supportsLevel19;
    public boolean supportsLevel17;
    public boolean supportsLevel16;
    public boolean supportsLevel15;
    public boolean supportsLevel14;
    public boolean supportsLevel10;
    public boolean supportsLevel9;
    public boolean supportsLevel6;
    public ConnectionListener connectionListener;
    public final EventLogger logger = new z4_2();

    public BillingClientCore(Context context) {
        this.context = context;
    }

    public void setState(int state) {
        synchronized (lock) {
            this.state = state;
        }
    }

    public void logError(int reason, int apiType, BillingResult result) {
        logErrorDetails(reason, apiType, result, null);
    }

    public void logErrorDetails(int reason, int apiType, BillingResult result, String details) {
        Log.w("BillingClient", "api " + apiType + " reason " + reason + ": " + result
                + (details != null ? " (" + details + ")" : ""));
    }

    public void logEvent(y5_2 event) {
        ((z4_2) logger).log(event);
    }
}
