/*
 * Drives three custom views under Robolectric with a plain Application. It sends taps to
 * PgViewPiano as real down and up touch events. It measures PgViewCircleOfFifthBg under mixed
 * measure modes, and it calls the static PgViewGuitarFretboard.fretOf lookup. The tap helper
 * installs a collecting listener and returns the first note reported.
 */
package pg.app.libcommonview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.pg.libscalechordprogression.PgViewCircleOfFifthBg;

import music.chord.Note;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PgViewsTest {
    /**
     * Sends ACTION_DOWN then ACTION_UP at the same point and time; get(0) throws if the pair
     * reports no note.
     */
    private static String tap(PgViewPiano piano, float x, float y) {
        ArrayList<Note> tapped = new ArrayList<>();
        piano.tapListener = tapped::add;
        long t = SystemClock.uptimeMillis();
        piano.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        piano.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        return tapped.get(0).getFullName();
    }

    @Test
    public void aTapOnThePianoGivesTheNoteOfTheKeyUnderIt() {
        PgViewPiano piano = new PgViewPiano(RuntimeEnvironment.getApplication(), null);
        // Width 21 * 40 = 840 gives 21 white keys, three octaves of seven; the y values 50 and 150
        // then fall in the upper and lower parts of the 200 px height.
        piano.layout(0, 0, 21 * 40, 200); // C3 to B5, white keys 40 wide
        // x 35 lies 5 px left of the C3/D3 border at 40, inside the black key over that border.
        assertEquals("C#3", tap(piano, 35, 50)); // the black key over the C3/D3 border
        assertEquals("C3", tap(piano, 35, 150)); // below the black keys
        // x 7 * 40 + 5 = 285 is 5 px into the eighth white key, which is C4.
        assertEquals("C4", tap(piano, 7 * 40 + 5, 50)); // no black key left of C
    }

    @Test
    public void theCircleIsASquareOnTheSmallerSideWhateverTheParentsMeasureModes() {
        PgViewCircleOfFifthBg circle = new PgViewCircleOfFifthBg(RuntimeEnvironment.getApplication(), null);
        // The width is EXACTLY 300 and the height AT_MOST 500, and the smaller, 300, becomes both
        // sides.
        circle.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST));
        assertEquals(300, circle.getMeasuredWidth());
        assertEquals(300, circle.getMeasuredHeight());
    }

    @Test
    public void theFretboardPlaysANoteAtTheFretItsPitchIsAboveEachOpenString() {
        int[] frets = new int[6];
        for (int s = 0; s < 6; s++) {
            // Strings run 0 to 5 from the open low E; fretOf gives the fret where E4 sounds on
            // that string, or -1.
            frets[s] = PgViewGuitarFretboard.fretOf(s, Note.parse("E4"));
        }
        // For example, 14 on string 2 is the number of semitones E4 lies above that string's open
        // note, and 0 on string 5 is the open string itself.
        assertArrayEquals(new int[] {-1, -1, 14, 9, 5, 0}, frets); // E2 and A2 strings would need frets past 15
        assertEquals(-1, PgViewGuitarFretboard.fretOf(0, Note.parse("D2"))); // below the open low E
    }
}
