// Stand-in for Play Billing's BillingResult.Builder (so named in the first commit): the debug message to build with.
package common;

public final class AdError {
    public String message;
}
