package pianokeys;

/** A label to show on the piano key of a MIDI note. */
public final class NoteLabel {
    public final String text;
    public final int midiNote;

    public NoteLabel(String text, int midiNote) {
        this.text = text;
        this.midiNote = midiNote;
    }
}
