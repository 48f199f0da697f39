// Stand-in for Play Billing's BillingClient.Builder: the extended (billing-overrides testing) client is never
// asked for here.
package playstore;

import android.content.Context;

import billing.PurchasesListener;

public final class ClientBuilder {
    public final Context context;
    public PurchasesListener listener;
    public PendingPurchaseOptions pendingOptions;

    public ClientBuilder(Context context) {
        this.context = context;
    }

    public boolean useExtendedClient() {
        return false;
    }
}
