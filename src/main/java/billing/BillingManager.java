package billing;

import android.util.Log;

import app.billing.BillingResult;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import playstore.StateListener;
import playstore.StoreClient;

/**
 * The app's billing: connects the store client (ScpApplication sets it up), queries the store listings of the SKUs
 * of the arrays subscription_skews and one_time_purchase_skews and the user's purchases of them, and keeps the VIP
 * state (AppSettings) that the gates read, telling the listeners when it changes.
 */
public final class BillingManager extends AppSettings {

    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTED = 1;
    public static final int STATE_CONNECTING = 2;

    /**
     * Created on the first getInstance; AppSettings.getInstance returns the same object.
     */
    public static BillingManager instance;

    public StoreClient client;
    public String publicKey;
    public int connectionState = STATE_DISCONNECTED;

    public final ArrayList<String> subscriptionSkus = new ArrayList<>();
    public final ArrayList<String> oneTimeSkus = new ArrayList<>();

    /** A store query that waits for the connection, run once it is up. */
    public Runnable pendingQuery;

    /** The completed purchases, by kind. */
    public final ArrayList<Purchase> ownedSubscriptions = new ArrayList<>();
    public final ArrayList<Purchase> ownedProducts = new ArrayList<>();

    /** Store listings by product id. */
    public final HashMap<String, SkuDetails> subscriptionDetails = new HashMap<>();
    public final HashMap<String, SkuDetails> productDetails = new HashMap<>();

    /** Purchases from a purchase flow. */
    public final PurchasesListener purchasesListener = new PurchasesListener() {
        @Override
        public void onPurchasesUpdated(BillingResult result, List<Purchase> update) {
            // A failed or empty purchase flow changes nothing.
            if (result.responseCode != 0 || update == null) {
                Log.d("y2.d", "onPurchasesUpdated() - " + result);
                return;
            }
            // Passing null merges the update into the owned lists by product kind instead of
            // replacing them.
            setPurchases(null, update);
        }
    };

    public final StateListener connectionListener = new StateListener() {
        @Override
        public void onBillingSetupFinished(BillingResult result) {
            if (result.responseCode != 0) {
                connectionState = STATE_DISCONNECTED;
                Log.d("y2.d", "onBillingSetupFinished() - " + result);
                return;
            }
            connectionState = STATE_CONNECTED;
            // Everything is queried first, then the single waiting query runs once.
            queryAll();
            Runnable query = pendingQuery;
            pendingQuery = null;
            if (query != null) query.run();
        }

        @Override
        public void onBillingServiceDisconnected() {
            // A disconnect keeps the last known purchases, so the VIP state stays as it was.
            connectionState = STATE_DISCONNECTED;
        }
    };

    public static BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    @Override
    boolean isAppProduct(String productId) {
        return subscriptionSkus.contains(productId) || oneTimeSkus.contains(productId);
    }

    @Override
    boolean isSubscription(String productId) {
        return subscriptionSkus.contains(productId);
    }

    /** Asks the store for the listings of the app's products and for the user's purchases. */
    public void queryAll() {
        // When the client isn't ready this returns without retrying. onBillingSetupFinished calls
        // it again after connecting.
        if (client == null || !client.isReady()) return;
        client.querySkuDetailsAsync("subs", subscriptionSkus, (result, details) -> setDetails(details));
        client.querySkuDetailsAsync("inapp", oneTimeSkus, (result, details) -> setDetails(details));
        // A failed query leaves the previous owned list as it was.
        client.queryPurchasesAsync("subs", (result, owned) -> {
            if (result.responseCode == 0) setPurchases(ownedSubscriptions, owned);
        });
        client.queryPurchasesAsync("inapp", (result, owned) -> {
            if (result.responseCode == 0) setPurchases(ownedProducts, owned);
        });
    }

    /** A query's answer replaces all that was owned of its kind (queried); a purchase flow's adds to it (null). */
    void setPurchases(ArrayList<Purchase> queried, List<Purchase> update) {
        // VIP is compared before and after, so onAdsChanged fires only when it flips.
        boolean wasVip = isVip();
        if (queried != null) queried.clear();
        for (Purchase purchase : update) {
            ArrayList<Purchase> owned = queried;
            if (owned == null) {
                boolean subscription = false;
                for (String productId : purchase.b()) {
                    // A purchase counts as a subscription if any of its products is one.
                    subscription |= isSubscription(productId);
                }
                owned = subscription ? ownedSubscriptions : ownedProducts;
            }
            // An entry with the same product list is replaced, so a repeated update adds no
            // duplicate. A purchase whose a() isn't 1 is only removed.
            owned.removeIf(known -> known.b().equals(purchase.b()));
            if (purchase.a() == 1) owned.add(purchase);
        }
        // Rebuilt with subscriptions first, which getActivePurchase relies on.
        purchases.clear();
        purchases.addAll(ownedSubscriptions);
        purchases.addAll(ownedProducts);
        if (listener != null && wasVip != isVip()) listener.onAdsChanged();
        if (billingUpdateListener != null) billingUpdateListener.onPurchasesChanged();
    }

    void setDetails(List<SkuDetails> details) {
        for (SkuDetails item : details) {
            // A later answer for the same id overwrites the earlier one. Ids in neither SKU list
            // are ignored.
            String productId = item.b.optString("productId");
            if (subscriptionSkus.contains(productId)) subscriptionDetails.put(productId, item);
            else if (oneTimeSkus.contains(productId)) productDetails.put(productId, item);
        }
        // Rebuilt in SKU-array order, skipping SKUs that have no listing yet.
        subscriptionSkuDetails.clear();
        for (String sku : subscriptionSkus) {
            if (subscriptionDetails.containsKey(sku)) subscriptionSkuDetails.add(subscriptionDetails.get(sku));
        }
        inAppSkuDetails.clear();
        for (String sku : oneTimeSkus) {
            if (productDetails.containsKey(sku)) inAppSkuDetails.add(productDetails.get(sku));
        }
        // Fires after every answer, so twice per queryAll.
        if (listener != null) listener.onAdsRefresh();
        if (billingUpdateListener != null) billingUpdateListener.onSkuDetailsChanged();
    }
}
