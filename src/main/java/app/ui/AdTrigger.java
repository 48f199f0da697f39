package app.ui;

/** What led to a chance of an interstitial ad (AppState.maybeShowInterstitialAd); each but ALWAYS has its remote-config switch. */
public final class AdTrigger {
    /**
     * AppHolder's event constants reuse these values, so renumbering here changes what those
     * events trigger.
     */
    public static final int FRAGMENT_IN = 0;
    public static final int FRAGMENT_OUT = 1;
    public static final int ALWAYS = 2;
    public static final int ROOT_CHANGE = 3;
    public static final int SCALE_CHANGE = 4;
    public static final int CHORD_CHANGE = 5;
    public static final int METRONOME_CHANGE = 6;

    private AdTrigger() {
    }
}
