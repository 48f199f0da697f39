/*
 * Immutable tag that pairs a chord with its index and an optional row index, attached to views so
 * touch handlers can read which chord was hit.
 */
package app.ui;

import music.chord.Chord;

public final class ChordTag {
    public final int index;
    public final int rowIndex;
    public final Chord chord;

    public ChordTag(int id, final Chord ch) {
        this.index = id;
        // -1 marks a tag made without a row index.
        this.rowIndex = -1;
        this.chord = ch;
    }
    public ChordTag(final int rowIndex, final int id, final Chord ch) {
        this.index = id;
        this.rowIndex = rowIndex;
        this.chord = ch;
    }
}
