// Stand-in for the measurement SDK's utilities: the app is not eligible for trigger registration here.
package measurement;

public final class MeasurementUtils {
    public void checkOnWorkerThread() {
    }

    public int getEligibility() {
        return 0;
    }
}
