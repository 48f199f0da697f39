/*
 * Checks the VIP gate through BillingManager's singleton: each test builds a Purchase from a JSON
 * string and hands it straight to the manager's purchases listener with an ok result, then reads
 * the unlock through AppSettings or the manager. Tests share state only through these singletons,
 * and the @After hook calls the application's onTerminate after each one. The assertions cover
 * four cases: start-up leaves billing connected with no purchases, a state-0 purchase of a listed
 * product unlocks and notifies AppSettings' listener once, other inputs stay locked, and after
 * queryAll a subscription bought through the listener no longer counts.
 */
package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.billing.BillingResults;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The VIP gate: ScpApplication connects billing at start; only a completed purchase of an app product unlocks. */
@RunWith(RobolectricTestRunner.class)
public class VipGateTest {

    /**
     * Records each onAdsChanged call on the listener installed by one test; JUnit makes a new
     * instance per test, so it starts empty every time.
     */
    private final List<String> changes = new ArrayList<>();

    /**
     * Only productId and purchaseState vary, and purchaseTime is the current clock, e.g.
     * purchase("vip_lifetime", 0) gives
     * {"productId":"vip_lifetime","purchaseState":0,"purchaseTime":<now>} with a fixed signature
     * text.
     */
    private static Purchase purchase(String productId, int storeState) throws Exception {
        return new Purchase("{\"productId\":\"" + productId + "\",\"purchaseState\":" + storeState
                + ",\"purchaseTime\":" + System.currentTimeMillis() + "}", "signature");
    }

    private void buy(Purchase purchase) {
        // Calls the listener field directly with a one-element list, skipping any purchase flow.
        BillingManager.getInstance().purchasesListener.onPurchasesUpdated(BillingResults.ok, List.of(purchase));
    }

    @After
    public void terminate() {
        RuntimeEnvironment.getApplication().onTerminate();
    }

    @Test
    public void atStartBillingConnectsAndTheUserIsUnpaid() {
        // Runs after the application's start-up, which is expected to have already connected the
        // client.
        BillingManager iab = BillingManager.getInstance();
        assertTrue(iab.client.isReady());
        assertEquals(BillingManager.STATE_CONNECTED, iab.connectionState);
        // Compared as ordered lists, so the monthly SKU must come before the yearly one.
        assertEquals(List.of("vip_subscription_monthly", "vip_subscription_yearly"), iab.subscriptionSkus);
        assertEquals(List.of("vip_lifetime"), iab.oneTimeSkus);
        assertTrue(iab.purchases.isEmpty());
        assertFalse(AppSettings.getInstance().isVip());
    }

    @Test
    public void aCompletedPurchaseUnlocksAndTellsTheListener() throws Exception {
        AppSettings.getInstance().listener = new BillingListener() {
            @Override public void onAdsChanged() { changes.add("changed"); }
            @Override public void onAdsRefresh() { }
        };
        // State 0 with a product from oneTimeSkus is the unlocking case; changes must then hold
        // exactly one entry.
        buy(purchase("vip_lifetime", 0));
        assertTrue(AppSettings.getInstance().isVip());
        assertEquals(List.of("changed"), changes);
        // AppSettings reports no active purchase for this one-time product, while the subscription
        // case below gets its purchase back from the manager.
        assertEquals(null, AppSettings.getInstance().getActivePurchase());
    }

    @Test
    public void pendingOrForeignPurchasesStayLocked() throws Exception {
        // Each input breaks one half of the rule: the first has an app product with state 4, the
        // second has state 0 with a product in neither SKU list.
        buy(purchase("vip_lifetime", 4));
        buy(purchase("some_other_app_product", 0));
        assertFalse(AppSettings.getInstance().isVip());
    }

    @Test
    public void aStoreQueryWithoutTheSubscriptionLocksAgain() throws Exception {
        BillingManager iab = BillingManager.getInstance();
        Purchase monthly = purchase("vip_subscription_monthly", 0);
        buy(monthly);
        // The active purchase must equal the very Purchase passed in.
        assertEquals(monthly, iab.getActivePurchase());
        // The query result holds no subscription here and replaces what the listener recorded, so
        // VIP turns off again.
        iab.queryAll();
        assertFalse(iab.isVip());
    }
}
