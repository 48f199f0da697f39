package app.ui;

import music.chord.Chord;
import music.chord.Scale;

public interface ParamChangeListener {
    void onChordChanged();
    void onScaleChanged(Scale selectedScale, boolean useFlats, boolean invertColorsForThisRun);
    void onModulationChanged(Chord startingChord, String modulationType);
}
