// Stand-in for Play Billing's SkuDetailsResponseListener.
package playstore;

import app.billing.BillingResult;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface SkuDetailsListener {
    void onSkuDetailsResponse(BillingResult result, List<SkuDetails> details);
}
