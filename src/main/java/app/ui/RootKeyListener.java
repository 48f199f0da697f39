package app.ui;

import music.chord.Chord;
import music.chord.Note;

/** Told what the root/key/octave dialog (RootKeyDialog) chose: a key chord, a root note or an octave. */
public interface RootKeyListener {
    void onChordSelected(Chord chord, boolean useFlats);
    void onNoteSelected(Note note, boolean useFlats);
    void onOctaveSelected(int octave);
}
