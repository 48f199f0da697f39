/*
 * Tag that holds a note with its index and an optional row index. The index and the note stay
 * mutable, while rowIndex is fixed at construction.
 */
package app.ui;

import music.chord.Note;

public final class IndexedItemTag {
    // --- Hilfsklasse, die sowohl Item als auch Index speichert ---
        public int    index;
        public Note item;
        public final int rowIndex;

    public IndexedItemTag(final int id, final Note item) {
        this.index = id;
        // -1 means no row index was given.
        this.rowIndex = -1;
        this.item = item;
    }
    public IndexedItemTag(final int rowIndex, final int id, final Note item) {
        this.index = id;
        this.rowIndex = rowIndex;
        this.item = item;
    }
}
