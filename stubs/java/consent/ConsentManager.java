// Stand-in for the UMP SDK's consent manager: consent is not required here, so it is never ready to collect; it keeps
// the last consent state in memory.
package consent;

import consentsource.ConsentSource;

import java.util.Date;
import java.util.concurrent.Executor;

public final class ConsentManager {
    public final StateStore stateStore = new StateStore();
    public final Object clock = new Object();
    public final Object source = new ConsentSource();
    public final Executor executor = Runnable::run;
    public boolean cachedStateApplied;

    public static final class StateStore {
        private ConsentState state = new ConsentState(new Date(0));

        public ConsentState load() {
            return state;
        }

        public void save(ConsentState state) {
            this.state = state;
        }
    }

    public boolean isReady() {
        return false;
    }

    public void applyCachedState() {
        cachedStateApplied = true;
    }
}
