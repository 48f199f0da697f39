/*
 * Turns a finger-down on a ScaleChordFragment view into a selection change. Mode 0 selects a chord
 * row, mode 1 selects a row in seventh mode, and any other mode clears the chord selection. Each
 * branch sets the fragment's selection fields before calling updateSelection(true), so that call
 * sees the new state. Down and up events are consumed; move, cancel and other actions are not.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

public final class TapTouchListener implements View.OnTouchListener {

    public final ScaleChordFragment fragment;
    public final int mode;

    public TapTouchListener(ScaleChordFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    /**
     * Handles a touch on a chord cell (mode 0 and 1) or on the clear area (other modes).
     * @param v the View.
     * @param event the MotionEvent.
     *
     * @return true for down and up events, false otherwise.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(mode == 0) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The touched view must carry a ChordTag, or the cast or the field read fails.
                    // The tag's index, not its rowIndex, becomes selectedRow.
                    ChordTag tag =
                            (ChordTag) v.getTag();

                    fragment.chordMode = true;
                    fragment.seventhMode = false;
                    fragment.selectedRow = tag.index;
                    fragment.updateSelection(true);
                    return true;

                // Consuming up as well as down keeps the view's own touch handling, including
                // click detection, from seeing the gesture.
                case MotionEvent.ACTION_UP:
                    return true;

                default:
                    return false;

            }
        }
        else if(mode == 1) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    ChordTag tag = (ChordTag) v.getTag();

                    fragment.chordMode = true;
                    fragment.seventhMode = true;
                    fragment.selectedRow = tag.index;
                    fragment.updateSelection(true);
                    return true;

                case MotionEvent.ACTION_UP:
                    return true;

                default:
                    return false;
            }
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    // seventhMode is left as it was; a selectedRow of -1 means no row is selected.
                    fragment.chordMode = false;
                    fragment.selectedRow = -1;
                    fragment.updateSelection(true);
                    return true;

                case MotionEvent.ACTION_UP:
                    return true;

                default:
                    return false;
            }
        }


    }
}
