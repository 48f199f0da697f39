package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import billing.AppSettings;
import billing.BillingManager;
import playstore.StoreClient;

/**
 * The subscription screen's buttons: kind 0 manages the subscription in the Play Store; kinds 1, 2, 3 (month, year,
 * lifetime) start the billing flow of the product whose store listing is the button's tag.
 */
public final class SubscriptionClickListener implements View.OnClickListener {
    public final SubscriptionFragment fragment;
    public final int kind;

    public SubscriptionClickListener(SubscriptionFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            // Without a subscription the link opens the account's subscription list for this
            // package. With one, the first entry of its b() is added as sku.
            String url = "https://play.google.com/store/account/subscriptions?package=" + fragment.requireActivity().getPackageName();
            Purchase purchase = AppSettings.getInstance().getActivePurchase();
            if (purchase != null) {
                url += "&sku=" + purchase.b().get(0);
            }
            fragment.requireActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return;
        }
        // Kinds 1 to 3 behave alike: the product comes only from the tag, which must be a
        // SkuDetails. Without a client the click does nothing.
        StoreClient client = BillingManager.getInstance().client;
        if (client != null) {
            client.launchBillingFlow(fragment.requireActivity(), (SkuDetails) view.getTag());
        }
    }
}
