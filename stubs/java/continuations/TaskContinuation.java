// Stand-in for Remote Config's `unused -> Tasks.forResult(null)` continuations (kinds 17 and 18).
package continuations;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class TaskContinuation implements SuccessContinuation {
    public final int kind;

    public TaskContinuation(int kind) {
        this.kind = kind;
    }

    @Override
    public Task then(Object unused) {
        return Tasks.forResult(null);
    }
}
