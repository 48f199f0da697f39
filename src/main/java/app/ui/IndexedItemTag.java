package app.ui;

import music.chord.Note;

public final class IndexedItemTag {
    // --- Hilfsklasse, die sowohl Item als auch Index speichert ---
        public int    index;
        public Note item;
        public final int subBeat;

    public IndexedItemTag(final int id, final Note item) {
        this.index = id;
        this.subBeat = -1;
        this.item = item;
    }
    public IndexedItemTag(final int subBeatIndex, final int id, final Note item) {
        this.index = id;
        this.subBeat = subBeatIndex;
        this.item = item;
    }
}
