// Stand-in for Play Billing's PendingPurchasesParams.
package playstore;

public final class PendingPurchaseOptions {
    public boolean oneTimeProductsEnabled;
    public boolean otherPendingEnabled;
}
