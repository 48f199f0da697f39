/*
 * Serves three controls of the Circle of Fifths screen, chosen by mode. Mode 0 reads the tapped
 * view's tag as a Note and plays it through the fragment's play-area helper. Mode 1 flips the
 * fragment's clockwise flag, and any other mode flips show7thChords; each of these then refreshes
 * its own button.
 */
package app.ui;

import android.view.View;

import music.chord.Note;

/** Circle of Fifths clicks: 0 plays the tapped scale note, 1 turns the circle's direction, 2 switches triads/7ths. */
public final class CircleClickListener implements View.OnClickListener {
    public final FragCircleOfFifth fragment;
    public final int mode;

    public CircleClickListener(FragCircleOfFifth fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                fragment.playAreaHelper.showNote((Note) view.getTag(), true);
                break;
            case 1:
                fragment.clockwise = !fragment.clockwise;
                fragment.updateDirectionButton(true);
                break;
            default:
                fragment.show7thChords = !fragment.show7thChords;
                fragment.updateTriadButton(true);
                break;
        }
    }
}
