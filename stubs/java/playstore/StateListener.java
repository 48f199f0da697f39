// Stand-in for Play Billing's BillingClientStateListener.
package playstore;

import app.billing.BillingResult;

public interface StateListener {
    void onBillingSetupFinished(BillingResult result);

    void onBillingServiceDisconnected();
}
