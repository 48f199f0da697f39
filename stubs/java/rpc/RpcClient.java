// Stand-in for the completion source a GMS RemoteCall answers through.
package rpc;

public final class RpcClient {
    public Object result;
}
