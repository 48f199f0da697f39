/*
 * Reacts to presses on note and chord views of a NegativeHarmonyFragment. On press it reads the
 * view's tag, shows the note or chord through the fragment's musicPlayer, and stores the tag's row
 * and index as the fragment's selection. It then calls updateHighlights so the views reflect that
 * selection. Mode 0 handles single notes; every other mode handles chords.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

public final class ChordTouchListener implements View.OnTouchListener {

    public final int mode;
    public final NegativeHarmonyFragment fragment;

    public ChordTouchListener(NegativeHarmonyFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (mode) {
            case 0:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // In mode 0 the view's tag must be an IndexedItemTag, or this cast throws.
                    IndexedItemTag tag = (IndexedItemTag) v.getTag();
                    fragment.musicPlayer.showNote(tag.item, true);
                    // Row and index are written before updateHighlights, which reads them to pick
                    // the highlighted view.
                    fragment.selectedRow = tag.rowIndex;
                    fragment.selectedIndex = tag.index;
                    fragment.updateHighlights();
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    return true;
                }
                break;

            default:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // In any mode but 0 the tag must be a ChordTag.
                    ChordTag chordWrapper = (ChordTag) v.getTag();
                    fragment.musicPlayer.showChord(chordWrapper.chord, true);
                    fragment.selectedRow = chordWrapper.rowIndex;
                    fragment.selectedIndex = chordWrapper.index;
                    fragment.updateHighlights();
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    return true;
                }
                break;

        }
        // Move, cancel and other actions return false, so other handlers can still receive them.
        return false;
    }
}
