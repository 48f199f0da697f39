// Stand-in for Play Billing's internal BillingLogger.
package app.billing;

public interface EventLogger {
}
