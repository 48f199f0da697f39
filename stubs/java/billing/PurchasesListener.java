// Stand-in for Play Billing's PurchasesUpdatedListener: told the purchases after a purchase flow or a query.
package billing;

import app.billing.BillingResult;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesListener {
    void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);
}
