// Stand-in for the measurement SDK's trigger registration worker: there is nothing to register with here.
package measurement;

public final class TriggerWorker implements Runnable {
    public final SessionManager sessionManager;
    public final int kind;

    public TriggerWorker(SessionManager sessionManager, int kind) {
        this.sessionManager = sessionManager;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
