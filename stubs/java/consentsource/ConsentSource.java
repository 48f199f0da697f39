// Stand-in for the UMP SDK's consent source: nothing is persisted and nothing is collected here; both answer at once
// with no state.
package consentsource;

import async.PendingResult;

public final class ConsentSource {
    private static PendingResult none() {
        PendingResult result = new PendingResult();
        result.set(null);
        return result;
    }

    public PendingResult loadPersistedState() {
        return none();
    }

    public PendingResult initiateCollection() {
        return none();
    }
}
