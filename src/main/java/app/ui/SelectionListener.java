package app.ui;

import music.chord.Chord;
import music.chord.Note;

public interface SelectionListener {
    void onChordSelected(Chord chord, boolean useSavedColor);
    void onIndexChanged(int selectedIndex);
    void onRootChanged(Note rootNote, boolean useSavedColor);
}
