// Stand-in for Remote Config's `unused -> activate()` continuation.
package remoteconfig;

import tasks.SuccessContinuation;
import tasks.VipDialog;

public final class ActivateContinuation implements SuccessContinuation {
    public final RemoteConfigClient client;

    public ActivateContinuation(RemoteConfigClient client) {
        this.client = client;
    }

    @Override
    public VipDialog then(Object unused) {
        return client.activate();
    }
}
