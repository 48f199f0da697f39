package app.ui;

/**
 * The app's navigation and event hub: the screens ActivityMain.selectMenuItem opens (the drawer's items and the home
 * menu's cards), the events the screens report (the interstitial triggers of AppState.maybeShowInterstitialAd), and the
 * main screen's controller while that screen is in front.
 */
public final class AppHolder {
    /**
     * These ids are what selectMenuItem takes and what the back-stack history records.
     */
    public static final int MENU_HOME = 0;
    public static final int MENU_SCALE_AND_CHORDS = 1;
    public static final int MENU_MATCHING_CHORDS = 2;
    public static final int MENU_CIRCLE_OF_FIFTH = 3;
    public static final int MENU_CHORD_LIBRARY = 4;
    public static final int MENU_SCALE_PRACTICE = 5;
    public static final int MENU_CUBE_DANCE = 6;
    public static final int MENU_INTERVALS = 7;
    public static final int MENU_MATCHING_SCALES = 8;
    public static final int MENU_MODULATIONS = 9;
    public static final int MENU_METRONOME = 10;
    public static final int MENU_COMPOSER = 11;
    public static final int MENU_REFERENCE = 12;
    public static final int MENU_NEGATIVE_HARMONY = 13;
    public static final int MENU_MULTI_SCALES = 14;
    public static final int MENU_WEB_PAGE = 15;
    public static final int MENU_SUBSCRIPTION = 16;
    public static final int MENU_SETTINGS = 17;
    /** The home menu's piano card: selectMenuItem has no screen for it. */
    public static final int ACTIVITY_PIANO = 18;

    /** Events: a screen was opened, the home screen or another activity was returned to, the scale or the metronome changed. */
    public static final int NAV_SCREEN = AdTrigger.FRAGMENT_IN;
    /**
     * Event values are AdTrigger's, so notifyEvent passes them straight to
     * maybeShowInterstitialAd.
     */
    public static final int NAV_HOME = AdTrigger.FRAGMENT_OUT;
    public static final int SCALE_CHANGED = AdTrigger.SCALE_CHANGE;
    public static final int METRONOME_ON = AdTrigger.METRONOME_CHANGE;

    private static AppHolder instance;

    /** The main screen's controller, set while ActivityMain is resumed. */
    public AdController adController;

    public static synchronized AppHolder getInstance() {
        if (instance == null) {
            instance = new AppHolder();
        }
        return instance;
    }

    /** Opens one of the MENU_* screens in the main activity. */
    public void navigateTo(int menuId) {
        // The controller is read once into a local, so the check and the call see the same one.
        // With no main screen resumed, nothing happens.
        AdController controller = adController;
        if (controller != null) {
            controller.activity.selectMenuItem(menuId, false);
        }
    }

    /** Reports an event; the main screen may show an interstitial ad for it. */
    public void notifyEvent(int event) {
        // Likewise, without a resumed main screen the event is dropped.
        AdController controller = adController;
        if (controller != null) {
            AppState.maybeShowInterstitialAd(controller.activity, event);
        }
    }
}
