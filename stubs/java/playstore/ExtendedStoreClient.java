// Stand-in for Play Billing's billing-overrides testing client; behaves as StoreClient.
package playstore;

import android.content.Context;

import billing.PurchasesListener;

public final class ExtendedStoreClient extends StoreClient {
    public ExtendedStoreClient(PendingPurchaseOptions options, Context context, PurchasesListener listener) {
        super(options, context, listener);
    }

    public ExtendedStoreClient(PendingPurchaseOptions options, Context context) {
        super(options, context);
    }
}
