// Stand-in for the measurement SDK's engagement reset job.
package measurement;

public final class EngagementResetTask {
    public int runs;

    public void run() {
        runs++;
    }
}
