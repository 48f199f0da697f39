package app.ui;

import music.chord.Chord;

public final class ChordTag {
    public final int index;
    public final int subBeat;
    public final Chord chord;

    public ChordTag(int id, final Chord ch) {
        this.index = id;
        this.subBeat = -1;
        this.chord = ch;
    }
    public ChordTag(final int subBeatIndex, final int id, final Chord ch) {
        this.index = id;
        this.subBeat = subBeatIndex;
        this.chord = ch;
    }
}
