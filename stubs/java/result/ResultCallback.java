// Stand-in for the UMP SDK's listener that takes the consent state once it is known.
package result;

import async.PendingResult;

import consent.ConsentManager;
import consent.ConsentState;

public final class ResultCallback implements Runnable {
    public final ConsentManager manager;
    public final int kind;
    public final PendingResult result;

    public ResultCallback(ConsentManager manager, int kind, PendingResult result) {
        this.manager = manager;
        this.kind = kind;
        this.result = result;
    }

    @Override
    public void run() {
        if (result.value instanceof ConsentState) {
            manager.stateStore.save((ConsentState) result.value);
        }
    }
}
