// Stand-in for the measurement SDK's trigger upload job: there is nothing to upload to here.
package measurement;

public final class TriggerTask implements Runnable {
    public final TriggerStore store;
    public final Object appMetadata;
    public final int kind;

    public TriggerTask(TriggerStore store, Object appMetadata, int kind) {
        this.store = store;
        this.appMetadata = appMetadata;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
