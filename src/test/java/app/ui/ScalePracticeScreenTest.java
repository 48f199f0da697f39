/*
 * Opens Scale Practice from the navigation drawer of a freshly set-up ActivityMain and checks the
 * screen's behaviour. The checks cover the circle's geometry, turning it to a new root by a drag,
 * choosing a scale, the Chord/Note and Triad/7th toggles, tapping a note to play it, and muting a
 * running metronome. open() fills practice from the fragment container, so each test calls it
 * before reading the fragment's fields. Geometry is measured with fromCentre as a fraction of the
 * circle's radius.
 */
package app.ui;

import static app.ui.ScreenActions.idle;
import static app.ui.ScreenActions.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.pg.circleoffifths.R;
import app.pg.libscalechordprogression.ActivityMain;
import app.pg.libsynth_mididriver.ShadowNativeSynthesizer;
import app.pg.libsynth_mididriver.Synthesizer_Mididriver;

import com.google.android.material.navigation.NavigationView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Scale Practice, opened from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class ScalePracticeScreenTest {
    /**
     * A field initialiser, so JUnit's new instance per test gives every test its own activity.
     */
    private final ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
    /**
     * Null until open() runs.
     */
    private ScalePracticeFragment practice;

    private void open() {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_scale_practice, 0);
        idle();
        practice = (ScalePracticeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view);
    }

    /** How far the view's centre stands from the circle's centre, in halves of the circle's width. */
    private float fromCentre(View view) {
        // Example: a label whose centre sits 350 px from the centre of a 1000 px wide circle gives
        // 350 / 500 = 0.7.
        View circle = practice.circleView;
        return (float) Math.hypot(view.getX() + view.getWidth() / 2f - circle.getWidth() / 2f,
                view.getY() + view.getWidth() / 2f - circle.getHeight() / 2f) / (circle.getWidth() / 2f);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theCircleShowsTheScaleWithItsChordsAndTurnsToANewRoot() {
        open();
        // Every label must be laid out with a real size and text, and must sit at 0.7 ± 0.02 of
        // the radius.
        for (TextView label : practice.noteLabels) { // on the middle ring, the needle inside it
            assertTrue(label.getWidth() > 0 && label.getHeight() > 0 && label.getTextSize() > 0);
            assertEquals(0.7f, fromCentre(label), 0.02f);
        }
        // The needle's centre stays inside the label ring, under 0.55 of the radius.
        assertTrue(fromCentre(practice.needleImage) < 0.55f);
        assertEquals("C", practice.noteLabels[0].getText().toString());
        assertEquals("m", practice.circleView.outerRingLabels[2]);
        // A copy of the outer labels is taken before the scale changes, for the comparison at the
        // end.
        String[] triads = practice.circleView.outerRingLabels.clone();
        // Read before the drag, because the drag reorders the labels.
        String newRoot = practice.noteLabels[9].getText().toString();
        View layer = practice.detectionLayer;
        int w = layer.getWidth();
        // Drag from the top centre to the middle of the right edge: a quarter turn clockwise. The
        // test expects the label that was at index 9 to become both the root shown in txtParam1
        // and the label at index 0.
        touch(layer, MotionEvent.ACTION_DOWN, w / 2f, 0);
        touch(layer, MotionEvent.ACTION_MOVE, w, w / 2f);
        touch(layer, MotionEvent.ACTION_UP, w, w / 2f);
        assertEquals(newRoot, text(R.id.txtParam1));
        assertEquals(newRoot, practice.noteLabels[0].getText().toString());

        activity.findViewById(R.id.cardParam2Container).performClick();
        idle();
        // Item 2 of the scale list picks Dorian.
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).performItemClick(2);
        idle();
        assertEquals("Dorian / Kafi Thaat", text(R.id.txtParam2));
        // Compared as strings because arrays compare by identity; the copy holds the labels of the
        // earlier scale.
        assertNotEquals(Arrays.toString(triads), Arrays.toString(practice.circleView.outerRingLabels));
    }

    @Test
    public void theTogglesSwitchNoteAndChordAndTriadAnd7th() {
        open();
        View triad = activity.findViewById(R.id.btnToggleTriad7th);
        assertEquals("Chord", text(R.id.btnToggleChordNote));
        // The Triad/7th button stays hidden until Chord mode is on.
        assertEquals(View.GONE, triad.getVisibility());
        activity.findViewById(R.id.btnToggleChordNote).performClick();
        assertEquals("Note", text(R.id.btnToggleChordNote));
        assertEquals(View.VISIBLE, triad.getVisibility());
        // Each button shows the mode its next click selects, so after a click its text names the
        // other choice.
        assertEquals("7th", text(R.id.btnToggleTriad7th));
        triad.performClick();
        assertEquals("Triad", text(R.id.btnToggleTriad7th));
        // In 7th mode the outer ring's position 2 changes from m to m7.
        assertEquals("m7", practice.circleView.outerRingLabels[2]);
    }

    @Test
    public void tappingANotePlaysIt() {
        open();
        // Reset first so the assertion sees only the note this tap plays.
        ShadowNativeSynthesizer.lastNote = -1;
        TextView e = practice.noteLabels[4];
        View circle = (View) practice.detectionLayer.getParent(); // the circle's frame finds the note under the finger
        // The label's own coordinates are relative to that frame, so its centre is the touch point
        // for both down and up.
        touch(circle, MotionEvent.ACTION_DOWN, e.getX() + e.getWidth() / 2f, e.getY() + e.getHeight() / 2f);
        touch(circle, MotionEvent.ACTION_UP, e.getX() + e.getWidth() / 2f, e.getY() + e.getHeight() / 2f);
        assertEquals(e.getText().toString(), text(R.id.txtLongDescription));
        // MIDI 64 is E4, four semitones above middle C at 60.
        assertEquals(64, ShadowNativeSynthesizer.lastNote);
    }

    @Test
    public void aRunningMetronomeIsMutedWithANotice() {
        // Started before the screen opens, so the screen finds the metronome already running and
        // shows the muted notice.
        Synthesizer_Mididriver.getInstance(activity).startMetronome(0);
        open();
        assertEquals(activity.getString(R.string.txt_msg_metronome_muted), ShadowToast.getTextOfLatestToast());
        // Stopped so it cannot keep running into later tests.
        Synthesizer_Mididriver.getInstance(activity).stopMetronome();
    }
}
