// Stand-in for Crashlytics' AnalyticsDeferredProxy handler, run when Firebase Analytics becomes available; it never
// does here (see registry.OptionalProvider).
package app.glue;

public final class ServiceCallback {
    public final ServiceBridge bridge;

    public ServiceCallback(ServiceBridge bridge) {
        this.bridge = bridge;
    }
}
