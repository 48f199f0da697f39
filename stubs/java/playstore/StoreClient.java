// Stand-in for Play Billing's BillingClient (BillingClientImpl). There is no store here: the client connects at
// once and every query answers OK with nothing in it, so the user is unpaid. It buys nothing and lists no product.
package playstore;

import android.content.Context;

import app.billing.BillingResults;

import billing.PurchasesListener;

import java.util.Collections;
import java.util.List;

public class StoreClient {
    public final PendingPurchaseOptions options;
    public final Context context;
    public final PurchasesListener listener;
    public boolean ready;

    public StoreClient(PendingPurchaseOptions options, Context context, PurchasesListener listener) {
        this.options = options;
        this.context = context;
        this.listener = listener;
    }

    public StoreClient(PendingPurchaseOptions options, Context context) {
        this(options, context, null);
    }

    public void startConnection(StateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(BillingResults.ok);
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    /** Owned purchases of one type ("subs" or "inapp"): none. */
    public void queryPurchasesAsync(String skuType, PurchasesListener responseListener) {
        responseListener.onPurchasesUpdated(ready ? BillingResults.ok : BillingResults.serviceDisconnected,
                Collections.emptyList());
    }

    /** Store listings of the given products: none. */
    public void querySkuDetailsAsync(String skuType, List<String> skus, SkuDetailsListener responseListener) {
        responseListener.onSkuDetailsResponse(ready ? BillingResults.ok : BillingResults.serviceDisconnected,
                Collections.emptyList());
    }
}
