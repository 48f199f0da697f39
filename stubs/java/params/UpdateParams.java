// Stand-in for Play Billing's BillingFlowParams.SubscriptionUpdateParams: the old purchase token and the
// replacement mode.
package params;

public final class UpdateParams {
    public Object token;
    public int variant;
    public int mode;
}
