// Stand-in for AdMob's view-signal source.
package signals;

public interface SignalProvider {
    Object getViewSignals();
}
