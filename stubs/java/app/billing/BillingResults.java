// Stand-in for Play Billing's internal table of canned BillingResults.
package app.billing;

public final class BillingResults {
    public static final BillingResult ok = make(0, "");
    public static final BillingResult serviceDisconnected = make(-1, "Service connection is disconnected.");
    public static final BillingResult serviceError = make(5, "Service error.");
    public static final BillingResult setupFailed = make(3, "Billing service unavailable on device.");

    private static BillingResult make(int code, String message) {
        BillingResult result = new BillingResult();
        result.responseCode = code;
        result.debugMessage = message;
        return result;
    }
}
