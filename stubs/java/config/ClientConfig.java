// Stand-in for the second listener that Play Billing's BillingClient.Builder (app.billing.TestingOverrideChecker)
// holds; nothing here calls its members.
package config;

public interface ClientConfig {
}
