// Stand-in for the measurement SDK's engagement reset job: load = run it.
package measurement;

public final class ConfigLoader {
    public int runs;

    public void load() {
        runs++;
    }
}
