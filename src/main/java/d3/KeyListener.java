package d3;

/**
 * Told by the piano view of its keys' changes: {@code released} is true when a key goes up and false when it goes
 * down; {@code midiNote} is the key's MIDI note number.
 */
public interface KeyListener {
    /**
     * With Note, midiNote is pitch + 12, so 60 is C4.
     */
    void onKeyChanged(boolean released, int midiNote);
}
