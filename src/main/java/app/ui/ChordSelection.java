package app.ui;

import music.chord.Chord;

/**
 * The composer's pick of a chord on another screen: while selectingForComposer is set, the play areas show Select and
 * Cancel, and Select leaves the picked chord here for the composer to put in its measure.
 */
public final class ChordSelection {
    private static ChordSelection instance;

    public boolean selectingForComposer = false;
    public Chord chord = null;

    /**
     * There is one shared instance, so the composer and the picking screen see the same flag and
     * chord.
     */
    public static synchronized ChordSelection getInstance() {
        if (instance == null) {
            instance = new ChordSelection();
        }
        return instance;
    }
}
