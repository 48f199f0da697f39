// Stand-in for the UMP SDK's continuation after the persisted consent state and the collection have both finished:
// apply = the collected state, else the persisted one.
package callback;

import async.PendingResult;

import consent.ConsentManager;

public final class TaskCallback {
    public final ConsentManager manager;
    public final PendingResult persisted;
    public final PendingResult collected;
    public final int kind;

    public TaskCallback(ConsentManager manager, PendingResult persisted, PendingResult collected, int kind) {
        this.manager = manager;
        this.persisted = persisted;
        this.collected = collected;
        this.kind = kind;
    }

    public Object apply(PendingResult all) {
        return collected.value != null ? collected.value : persisted.value;
    }
}
