/*
 * Callbacks that report a chosen chord, a new octave or a new root note, together with flat
 * spelling.
 */
package app.ui;

import music.chord.Chord;
import music.chord.Note;

public interface SelectionListener {
    void onChordSelected(Chord chord, boolean useFlats);
    void onOctaveChanged(int octave);
    void onRootChanged(Note rootNote, boolean useFlats);
}
