/*
 * Handles taps in one row of the matching-scales list. The adapter gives each bound row three
 * instances: mode 0 for scale notes, 1 for triads, and 2 for seventh chords. Each reads the slot
 * offset from the tapped view's NoteSelectionTag and looks up that entry in the row's current
 * Scale. It shows the entry through the host fragment's playAreaHelper, then selects the matching
 * view from the holder.
 */
package app.ui;

import android.view.View;

public class MatchingScaleClickListener implements View.OnClickListener {

    final int mode;
    final ScaleViewHolder holder;
    final MatchingScalesAdapter host;

    public MatchingScaleClickListener(MatchingScalesAdapter host, ScaleViewHolder holder, int mode) {
        this.mode = mode;
        this.host = host;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:  // NOTE CLICK
                NoteSelectionTag tag = (NoteSelectionTag) v.getTag();
                // holder.item is set by onBindViewHolder; while it is null the tap is ignored.
                if (null != holder.item) {
                    // The adapter's itemListener must be a FragMatchingScales at run time, or this
                    // cast fails.
                    FragMatchingScales fragment = (FragMatchingScales) host.itemListener;
                    // The offset indexes the same slot in the scale's notes list, so a tap on the
                    // third slot plays notes.get(2).
                    fragment.playAreaHelper.showNote((music.chord.Note) holder.item.getNotes().get(tag.offset), true);
                    fragment.selectNoteView(holder.scaleNoteViews.get(tag.offset));
                }
                break;

            case 1:  // TRIAD CLICK
                tag = (NoteSelectionTag) v.getTag();
                if (null != holder.item) {
                    FragMatchingScales fragment = (FragMatchingScales) host.itemListener;
                    fragment.playAreaHelper.showChord((music.chord.Chord) holder.item.getTriads().get(tag.offset), true);
                    fragment.selectNoteView(holder.triadNoteViews.get(tag.offset));
                }
                break;

            // The adapter passes 2 here, but any other mode value also takes this branch.
            default:  // 7TH CHORD CLICK
                tag = (NoteSelectionTag) v.getTag();
                if (null != holder.item) {
                    FragMatchingScales fragment = (FragMatchingScales) host.itemListener;
                    fragment.playAreaHelper.showChord((music.chord.Chord) holder.item.getSeventhChords().get(tag.offset), true);
                    fragment.selectNoteView(holder.seventhNoteViews.get(tag.offset));
                }
                break;
        }
    }
}
