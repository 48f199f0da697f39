/*
 * Acts only on a finger going down, and only when a current scale is set; otherwise it returns
 * false so the touch isn't consumed. The three views of a scale degree share a tag offset.
 * Clearing all three before setting the touched one keeps at most one requirement per degree, and
 * touching a view that is already selected just clears it. The note or chord at that offset in the
 * scale is then played.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import music.chord.Chord;
import music.chord.Note;
import music.chord.Scale;

// Touch on a note (mode 0), triad (1) or 7th chord (2) of the Matching Scales screen's current scale: toggles it as a
// search requirement (one of the three per scale degree) and plays it.
public final class MatchTouchListener implements View.OnTouchListener {
    public final FragMatchingScales fragment;
    public final int mode;

    public MatchTouchListener(FragMatchingScales fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (MotionEvent.ACTION_DOWN != event.getActionMasked() || null == FragMatchingScales.currentScale) {
            return false;
        }
        TextView view = (TextView) v;
        NoteSelectionTag tag = (NoteSelectionTag) view.getTag();
        // Read before the clearing below, since the touched view is one of the three views that
        // get cleared.
        boolean select = !view.isSelected();
        fragment.scaleNoteViews.get(tag.offset).setSelected(false);
        fragment.triadNoteViews.get(tag.offset).setSelected(false);
        fragment.seventhNoteViews.get(tag.offset).setSelected(false);
        view.setSelected(select);
        // Restyles the degree only after its three views hold their final selection.
        fragment.updateSelectionStyle(tag.offset);

        Scale scale = FragMatchingScales.currentScale;
        if (0 == mode) {
            fragment.playAreaHelper.showNote((Note) scale.getNotes().get(tag.offset), true);
        } else if (1 == mode) {
            fragment.playAreaHelper.showChord((Chord) scale.getTriads().get(tag.offset), true);
        } else {
            fragment.playAreaHelper.showChord((Chord) scale.getSeventhChords().get(tag.offset), true);
        }
        fragment.selectNoteView(view);
        // Returning true consumes the down event.
        return true;
    }
}
