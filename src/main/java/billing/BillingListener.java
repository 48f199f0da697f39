package billing;

/** Told when the VIP state or the store listings have changed, so that ads can be dropped or refreshed. */
public interface BillingListener {
    /**
     * onAdsChanged comes only when VIP flips. onAdsRefresh comes after every listings answer.
     */
    void onAdsChanged();

    void onAdsRefresh();
}
