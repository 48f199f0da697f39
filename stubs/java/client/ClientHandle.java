// Stand-in for GMS's connected API client (Api.AnyClient), handed to a RemoteCall.
package client;

public interface ClientHandle {
}
