// Stand-in for AdMob's binder stub that forwards full-screen events to a FullScreenContentCallback.
package app.task;

public final class RemoteAdCallbackStub {
    public final y7.FullScreenContentCallback callback;

    public RemoteAdCallbackStub(y7.FullScreenContentCallback callback) {
        this.callback = callback;
    }
}
