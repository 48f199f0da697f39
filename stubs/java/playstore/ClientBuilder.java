// Stand-in for Play Billing's BillingClient.Builder; the testing client is asked for by the manifest meta-data that
// app.billing.TestingOverrideChecker (the Builder's own check) reads.
package playstore;

import android.content.Context;

import app.billing.TestingOverrideChecker;

import billing.PurchasesListener;

public final class ClientBuilder {
    public final Context context;
    public PurchasesListener listener;
    public PendingPurchaseOptions pendingOptions;

    public ClientBuilder(Context context) {
        this.context = context;
    }

    public boolean useExtendedClient() {
        return new TestingOverrideChecker(context).isBillingOverridesTestingEnabled();
    }
}
