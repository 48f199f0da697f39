// Stand-in for GMS's TaskApiCall RemoteCall: execute = run the call on the connected client.
package calls;

import client.ClientHandle;

import rpc.RpcClient;

public interface RemoteCall {
    void execute(ClientHandle client, RpcClient completion);
}
