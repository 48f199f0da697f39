/*
 * Callbacks that a ParamSelector uses to report a new chord, scale or modulation selection.
 */
package app.ui;

import music.chord.Chord;
import music.chord.Scale;

public interface ParamChangeListener {
    void onChordChanged();
    void onScaleChanged(Scale selectedScale, boolean useSharps, boolean byUser);
    void onModulationChanged(Chord startingChord, String modulationType);
}
