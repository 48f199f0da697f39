/*
 * Reads the clicked cell's index from its SelectionTag and takes the note, triad or 7th chord at
 * that index from the holder's bound item. It plays that through the fragment's music player, then
 * marks the view as selected.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import music.chord.Chord;
import music.chord.Note;

// Click on a note (mode 0), triad (1) or 7th chord (2) of a Multi Scales row: shows and plays it.
public final class ScaleNoteClickListener implements View.OnClickListener {
    public final MultiScalesAdapter adapter;
    public final ScaleViewHolder holder;
    public final int mode;

    public ScaleNoteClickListener(MultiScalesAdapter adapter, ScaleViewHolder holder, int mode) {
        this.adapter = adapter;
        this.holder = holder;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        SelectionTag tag = (SelectionTag) v.getTag();
        // With no bound item there is nothing to index, so the click is dropped after the tag is
        // read.
        if (null == holder.item) {
            return;
        }
        MultiScalesFragment fragment = (MultiScalesFragment) adapter.host;
        if (0 == mode) {
            fragment.musicPlayer.showNote((Note) holder.item.getNotes().get(tag.selectedIndex), true);
        } else if (1 == mode) {
            fragment.musicPlayer.showChord((Chord) holder.item.getTriads().get(tag.selectedIndex), true);
        } else {
            fragment.musicPlayer.showChord((Chord) holder.item.getSeventhChords().get(tag.selectedIndex), true);
        }
        fragment.selectView((TextView) v);
    }
}
