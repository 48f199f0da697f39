package playback;

/**
 * One event of a composer song handed to the synthesizer: at a measure, beat and sub-beat (counted from 0), a
 * note on a channel (0 chord, 1 bass) is switched on or off.
 */
public final class AudioEvent {
    /** The measure. */
    public final short instrumentId;
    /** The beat in the measure. */
    public final byte note;
    /** The sub-beat in the beat. */
    public final byte velocity;
    public final byte channel;
    /** True to switch the note on, false to switch it off. */
    public final boolean looping;
    /** The MIDI note. */
    public final byte offset;

    public AudioEvent(short measure, byte beat, byte subBeat, byte channel, boolean on, int midiNote) {
        this.instrumentId = measure;
        this.note = beat;
        this.velocity = subBeat;
        this.channel = channel;
        this.looping = on;
        this.offset = (byte) midiNote;
    }
}
