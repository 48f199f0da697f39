/*
 * Groups the views of one degree row so that the table can show or hide the row as a unit and fill
 * its text cells. The constructor also attaches the given touch listeners to the triad and
 * 7th-chord cells.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

/** The views of one degree row of the Scales & Chords table: roman numeral, note, 3rd, 5th, 7th, triad and 7th chord. */
public final class NoteRow {
    public final View[] views;
    public final TextView romanText;
    public final TextView scaleNoteText;
    public final TextView thirdText;
    public final TextView fifthText;
    public final TextView seventhText;
    public final TextView triadText;
    public final TextView seventhChordText;

    public NoteRow(View romanSpace, TextView roman, View noteSpace, TextView note, View thirdSpace, TextView third,
                   View fifthSpace, TextView fifth, View seventhSpace, TextView seventh, View chordSpace,
                   View chordContainer, TextView triad, View.OnTouchListener triadListener, TextView seventhChord,
                   View.OnTouchListener seventhChordListener) {
        // setVisible acts only on these twelve views. The triad and 7th-chord cells are not in the
        // array, so they are not hidden directly.
        views = new View[] {romanSpace, roman, noteSpace, note, thirdSpace, third, fifthSpace, fifth, seventhSpace,
                seventh, chordSpace, chordContainer};
        romanText = roman;
        scaleNoteText = note;
        thirdText = third;
        fifthText = fifth;
        seventhText = seventh;
        triadText = triad;
        seventhChordText = seventhChord;
        triad.setOnTouchListener(triadListener);
        seventhChord.setOnTouchListener(seventhChordListener);
    }

    public void setVisible(boolean visible) {
        for (View view : views) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
