package billing;

/** Told when the billing state (purchases or store listings) has changed, so that a VIP screen can refresh. */
public interface BillingStateListener {
    /**
     * Called after every purchase update, whether or not VIP changed.
     */
    void onPurchasesChanged();

    void onSkuDetailsChanged();
}
