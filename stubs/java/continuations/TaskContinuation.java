// Stand-in for Remote Config's `unused -> Tasks.forResult(null)` continuations (kinds 17 and 18).
package continuations;

import com.google.android.gms.internal.play_billing.f3_2;

import tasks.SuccessContinuation;
import tasks.VipDialog;

public final class TaskContinuation implements SuccessContinuation {
    public final int kind;

    public TaskContinuation(int kind) {
        this.kind = kind;
    }

    @Override
    public VipDialog then(Object unused) {
        return f3_2.v(null);
    }
}
