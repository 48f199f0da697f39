// Stand-in for GMS's TaskApiCall RemoteCall: execute = run the call on the connected client.
package calls;

import client.ClientHandle;

import com.google.android.gms.tasks.TaskCompletionSource;

public interface RemoteCall {
    void execute(ClientHandle client, TaskCompletionSource completion);
}
