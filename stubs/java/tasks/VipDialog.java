// Stand-in for GMS tasks' Task (so named in the first commit): a result that may come later.
package tasks;

import java.util.concurrent.Executor;

public abstract class VipDialog {
    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract Object getResult();

    public abstract Exception getException();

    public abstract TaskImpl continueWithTask(Executor executor, Continuation continuation);

    public abstract TaskImpl onSuccessTask(Executor executor, SuccessContinuation continuation);

    public abstract VipDialog addOnCompleteListener(OnCompleteListener listener);
}
