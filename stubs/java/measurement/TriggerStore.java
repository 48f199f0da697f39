// Stand-in for the measurement SDK's trigger store: runs the submitted trigger jobs at once; no remote service.
package measurement;

public final class TriggerStore {
    public final Environment environment = new Environment();

    public static final class Environment {
        public int getServiceVersion() {
            return 0;
        }
    }

    public void checkOnWorkerThread() {
    }

    public void checkInitialized() {
    }

    public boolean usesRemoteService() {
        return false;
    }

    public Environment getEnvironment() {
        return environment;
    }

    public Object getAppMetadata(boolean full) {
        return null;
    }

    public void submit(Runnable task) {
        task.run();
    }
}
