// Stand-in for Play Billing's BillingResult.Builder: the debug message to build with.
package common;

public final class BillingResultBuilder {
    public String message;
}
