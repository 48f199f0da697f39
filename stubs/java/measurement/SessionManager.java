// Stand-in for the measurement SDK's session manager: its config and trigger store.
package measurement;

public final class SessionManager {
    public final MeasurementConfig config = new MeasurementConfig();
    public final TriggerStore triggerStore = new TriggerStore();

    public void checkOnWorkerThread() {
    }

    public void checkInitialized() {
    }

    public MeasurementConfig getConfig() {
        return config;
    }

    public TriggerStore getTriggerStore() {
        return triggerStore;
    }
}
