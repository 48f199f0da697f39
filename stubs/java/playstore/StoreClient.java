// Stand-in for Play Billing's BillingClient (BillingClientImpl). There is no store here: the client connects at
// once and every query answers OK with nothing in it, so the user is unpaid. It buys nothing and lists no product.
// Its connection state is BillingClientImpl's (app.billing.BillingClientCore).
package playstore;

import android.app.Activity;
import android.content.Context;

import app.billing.BillingClientCore;
import app.billing.BillingResults;
import app.billing.ServiceConnectionTask;

import billing.PurchasesListener;

import com.android.billingclient.api.SkuDetails;

import java.util.Collections;
import java.util.List;

public class StoreClient extends BillingClientCore {
    public final PendingPurchaseOptions options;
    public final PurchasesListener listener;

    public StoreClient(PendingPurchaseOptions options, Context context, PurchasesListener listener) {
        super(context);
        this.options = options;
        this.listener = listener;
    }

    public StoreClient(PendingPurchaseOptions options, Context context) {
        this(options, context, null);
    }

    public void startConnection(StateListener stateListener) {
        setState(2);
        new ServiceConnectionTask(this, stateListener).deliverResult(BillingResults.ok);
    }

    public void endConnection() {
        setState(3);
    }

    public boolean isReady() {
        return state == 2;
    }

    /** Owned purchases of one type ("subs" or "inapp"): none. */
    public void queryPurchasesAsync(String skuType, PurchasesListener responseListener) {
        responseListener.onPurchasesUpdated(isReady() ? BillingResults.ok : BillingResults.serviceDisconnected,
                Collections.emptyList());
    }

    /** Store listings of the given products: none. */
    public void querySkuDetailsAsync(String skuType, List<String> skus, SkuDetailsListener responseListener) {
        responseListener.onSkuDetailsResponse(isReady() ? BillingResults.ok : BillingResults.serviceDisconnected,
                Collections.emptyList());
    }

    /** A purchase flow: there is no store to pay here, so it ends at once with the billing service unavailable. */
    public void launchBillingFlow(Activity activity, SkuDetails skuDetails) {
        if (listener != null) {
            // Play Billing's launchBillingFlow also returns a BillingResult; this stub returns
            // nothing and reports only to the purchases listener, if one was given.
            listener.onPurchasesUpdated(isReady() ? BillingResults.setupFailed : BillingResults.serviceDisconnected, null);
        }
    }
}
