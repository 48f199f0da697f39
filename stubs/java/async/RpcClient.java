// Stand-in for the GMS Rpc client (app.task.TaskRunner kind 6): notifyError = fail the pending call; false when
// none was pending.
package async;

import java.io.IOException;

public final class RpcClient {
    public IOException error;
    public boolean pending;

    public boolean notifyError(IOException error) {
        if (!pending) return false;
        pending = false;
        this.error = error;
        return true;
    }
}
