package app.pg.libsynth_mididriver.songmanager;

import music.chord.Chord;

/** One sub-beat slot of a measure, holding a chord or none. */
public final class SubBeat {
    private Chord chord;

    /**
     * A null chord means an empty slot.
     */
    public SubBeat(Chord chord) {
        this.chord = chord;
    }

    public Chord GetChord() {
        return chord;
    }

    public void SetChord(Chord chord) {
        this.chord = chord;
    }
}
