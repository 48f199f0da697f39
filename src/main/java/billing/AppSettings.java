package billing;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/** The VIP state that every gate reads: the user's purchases and the store listings of the app's products. */
public abstract class AppSettings {

    public BillingListener listener;

    public BillingStateListener billingUpdateListener;

    /** Store listings of the subscriptions and of the one-time products, in the order of the SKU arrays. */
    public final ArrayList<SkuDetails> subscriptionSkuDetails = new ArrayList<>();
    public final ArrayList<SkuDetails> inAppSkuDetails = new ArrayList<>();

    /** Every purchase the store reported, of both kinds. */
    public final ArrayList<Purchase> purchases = new ArrayList<>();

    public static AppSettings getInstance() {
        return BillingManager.getInstance();
    }

    /**
     * Each subclass answers this from its own SKU lists.
     */
    abstract boolean isAppProduct(String productId);

    abstract boolean isSubscription(String productId);

    /** VIP: a completed purchase of one of the app's subscriptions or one-time products. */
    public boolean isVip() {
        for (Purchase purchase : purchases) {
            // A purchase whose a() isn't 1 never counts.
            if (purchase.a() != 1) continue;
            for (String productId : purchase.b()) {
                if (isAppProduct(productId)) return true;
            }
        }
        return false;
    }

    /** The completed subscription purchase, or null. */
    public Purchase getActivePurchase() {
        // The first match in list order wins. BillingManager puts subscriptions before one-time
        // products.
        for (Purchase purchase : purchases) {
            if (purchase.a() != 1) continue;
            for (String productId : purchase.b()) {
                if (isSubscription(productId)) return purchase;
            }
        }
        return null;
    }

    /** The end of the current period of a subscription purchase, or null when its listing or period is unknown. */
    public Date getExpiryDate(Purchase purchase) {
        // Only the first listing whose product id the purchase holds is used.
        for (SkuDetails details : subscriptionSkuDetails) {
            if (!purchase.b().contains(details.b.optString("productId"))) continue;
            // ISO 8601 period such as P1W, P1M, P3M, P1Y
            String period = details.b.optString("subscriptionPeriod");
            // A period mixing units, such as P1Y2M, doesn't match and gives null.
            if (!period.matches("P\\d+[DWMY]")) return null;
            int count = Integer.parseInt(period.substring(1, period.length() - 1));
            char unit = period.charAt(period.length() - 1);
            int field = unit == 'D' ? Calendar.DAY_OF_YEAR : unit == 'W' ? Calendar.WEEK_OF_YEAR
                    : unit == 'M' ? Calendar.MONTH : Calendar.YEAR;
            Calendar end = Calendar.getInstance();
            end.setTimeInMillis(purchase.getPurchaseTime());
            long now = System.currentTimeMillis();
            // Whole periods are added from the purchase time until the end is strictly after now.
            // A P1M bought 2 months and 10 days ago ends 3 months after the purchase; an end
            // exactly at now rolls on.
            do {
                end.add(field, count);
            } while (end.getTimeInMillis() <= now);
            return end.getTime();
        }
        return null;
    }
}
