// Stand-in for BillingClientImpl's BillingServiceConnection: hands the setup result to the state listener.
package app.billing;

import playstore.StateListener;

public final class ServiceConnectionTask {
    public final BillingClientCore client;
    public final StateListener listener;

    public ServiceConnectionTask(BillingClientCore client, StateListener listener) {
        this.client = client;
        this.listener = listener;
    }

    public void deliverResult(BillingResult result) {
        if (listener != null) {
            listener.onBillingSetupFinished(result);
        }
    }
}
