package playback;

/**
 * One event of a composer song handed to the synthesizer: at a measure, beat and sub-beat (counted from 0), a
 * note on a channel (0 chord, 1 bass) is switched on or off.
 */
public final class AudioEvent {
    public final short measureNumber;
    /** The beat in the measure. */
    public final byte beatNumber;
    /** The sub-beat in the beat. */
    public final byte subBeatNumber;
    public final byte channel;
    /** True to switch the note on, false to switch it off. */
    public final boolean noteOn;
    public final byte midiNoteNumber;

    public AudioEvent(short measure, byte beat, byte subBeat, byte channel, boolean on, int midiNote) {
        this.measureNumber = measure;
        this.beatNumber = beat;
        this.subBeatNumber = subBeat;
        this.channel = channel;
        this.noteOn = on;
        this.midiNoteNumber = (byte) midiNote;
    }
}
