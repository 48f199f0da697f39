/*
 * Drives the Piano screen, opened from the home menu's card, on a fixed screen size so that key
 * widths and scrolling come out the same each run. Before each test it resets the AppState piano
 * fields, builds ActivityMain, opens the piano and draws the PianoView twice. Tests then act
 * through clicks, touches, dialogs and listener calls. They check the keyboard model's labels,
 * pressed flags, scroll position and key width, as well as panel visibility, the last note the
 * synthesizer shadow recorded and the activity the app started.
 */
package app.ui;

import static app.ui.ScreenActions.idle;
import static app.ui.ScreenActions.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.pg.circleoffifths.R;
import app.pg.libpianoview.view.PianoView;
import app.pg.libscalechordprogression.ActivityMain;
import app.pg.libscalechordprogression.ActivitySubscription;
import app.pg.libsynth_mididriver.ShadowNativeSynthesizer;
import app.pg.libsynth_mididriver.Synthesizer_Mididriver;

import c3.PianoKey;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import sound.SoundPatch;

/** The Piano, opened from the home menu's Piano card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w731dp-h411dp")
public class PianoScreenTest {
    private ActivityMain activity;
    private PianoView piano;

    @Before
    public void openPiano() {
        // These static fields are set before the activity is built so that each test starts with
        // the same tab, layout, key width and no chord.
        AppState.pianoTab = 0;
        AppState.pianoFullScreen = false;
        AppState.pianoKeyWidthDp = 60;
        AppState.pianoChord = null;
        activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // The home fragment finds the Piano card by its view tag, so a test depends on that tag
        // rather than on the card's view id.
        activity.findViewById(R.id.fragment_container_view).findViewWithTag(AppHolder.ACTIVITY_PIANO).performClick();
        idle();
        piano = activity.findViewById(R.id.pianoView);
        draw();
    }

    // The frames the system draws
    private void draw() {
        for (int i = 0; i < 2; i++) {
            // Each pass draws into a bitmap the size of the view and then drains the looper. Later
            // assertions read key geometry such as hitRects only after these passes.
            piano.draw(new Canvas(Bitmap.createBitmap(piano.getWidth(), piano.getHeight(), Bitmap.Config.ARGB_8888)));
            idle();
        }
    }

    private PianoKey key(int midi) {
        // The key list starts at MIDI note 21, so key(60) is index 39.
        return (PianoKey) piano.keyboard.keys.get(midi - 21);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheScaleAndChordOnTheKeysAndTheDiatonicChords() {
        assertEquals("Piano", String.valueOf(((Toolbar) activity.findViewById(R.id.toolbar)).getTitle()));
        // With the default C scale, triad slot 1 shows Dm and seventh slot 6 shows Bm7b5.
        assertEquals("Dm", text(R.id.txtDiatonicChordTriadNote1));
        assertEquals("Bm7b5", text(R.id.txtDiatonicChord7thNote6));
        assertEquals("C", key(60).primaryLabel);
        // C♯ is outside the scale, so its key has no primary label.
        assertEquals("", key(61).primaryLabel);
        assertEquals("C", key(72).primaryLabel);
        // a diatonic chord label labels its notes on the second row
        touch(activity.findViewById(R.id.txtDiatonicChordTriadNote1), MotionEvent.ACTION_DOWN, 1, 1);
        // Dm's notes get second-row labels: F is one of them, E is not.
        assertEquals("F", key(65).secondaryLabel);
        assertEquals("", key(64).secondaryLabel);
    }

    @Test
    public void pressingAKeyPlaysIt() {
        Rect r = key(62).hitRects[1];
        // hitRects are in keyboard content coordinates, so the current scroll is subtracted to get
        // a point inside the view.
        touch(piano, MotionEvent.ACTION_DOWN, r.centerX() - piano.getScrollX(), r.centerY());
        assertEquals(62, ShadowNativeSynthesizer.lastNote);
        assertTrue(key(62).pressed);
        touch(piano, MotionEvent.ACTION_UP, r.centerX() - piano.getScrollX(), r.centerY());
        assertEquals(false, key(62).pressed);
    }

    @Test
    public void fastScrollButtonsAndTheSeekBarScrollTheKeys() {
        int start = piano.getScrollX();
        SeekBar seek = activity.findViewById(R.id.seekScrollPianoKeys);
        assertEquals(250, seek.getProgress());
        activity.findViewById(R.id.imgBtnScrollRightFast).performClick();
        // A fast scroll moves by seven white keys, one octave, and the seek bar, which starts at
        // 250, moves with it.
        assertEquals(start + 7 * piano.keyboard.whiteKeyWidth, piano.getScrollX());
        assertTrue(seek.getProgress() > 250);
        activity.findViewById(R.id.imgBtnScrollLeftFast).performClick();
        assertEquals(start, piano.getScrollX());
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 0, true);
        assertEquals(0, piano.getScrollX());
        // At scroll 0, the first visible key is MIDI 21.
        assertEquals(21, ((PianoKey) piano.keyboard.keys.get(piano.keyboard.firstVisibleKey)).midiNote);
    }

    @Test
    public void tabsShowTheirPanelsAndFullScreenHidesThem() {
        activity.findViewById(R.id.llControlPanelAudio).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewControlPanelAudio).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.viewControlPanelHome).getVisibility());
        activity.findViewById(R.id.llControlPanelView).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewControlPanelView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.viewControlPanelAudio).getVisibility());
        activity.findViewById(R.id.llControlPanelHome).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewControlPanelHome).getVisibility());

        View fullScreen = activity.findViewById(R.id.imgBtnToggleFullScreen);
        fullScreen.performClick();
        // Full screen hides both the tab column and the panel container, and the second click
        // brings the container back.
        assertEquals(View.GONE, activity.findViewById(R.id.llVerticalTabContainer).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.flControlPanelContainer).getVisibility());
        fullScreen.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.flControlPanelContainer).getVisibility());
    }

    @Test
    public void rootAndScaleSelectionRelabelTheKeys() {
        activity.findViewById(R.id.txtParam1).performClick();
        idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txtScaleNote7).performClick(); // G
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("G", text(R.id.txtParam1));
        assertEquals("G", key(67).primaryLabel);
        // Joining the labels of the two F♯ keys checks that exactly one of them, F♯4 or F♯5,
        // carries the label.
        assertEquals("F\u266f", key(66).primaryLabel + key(78).primaryLabel); // in G's octave
        assertEquals("", key(65).primaryLabel + key(77).primaryLabel);

        activity.findViewById(R.id.txtParam2).performClick();
        idle();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // The third entry of the scale list is Dorian, whose natural F shows up on one of the two
        // F keys.
        shadowOf(list).performItemClick(2);
        idle();
        assertEquals("Dorian / Kafi Thaat", text(R.id.txtParam2));
        assertEquals("F", key(65).primaryLabel + key(77).primaryLabel);
    }

    @Test
    public void keyWidthButtonsWidenAndNarrowTheKeys() {
        int width = piano.keyboard.whiteKeyWidth;
        activity.findViewById(R.id.btnKeyWidthIncrease).performClick();
        assertTrue(piano.keyboard.whiteKeyWidth > width);
        // One step widens the keys from 60 dp to 68 dp; one decrease brings back the original
        // pixel width.
        assertEquals(68, AppState.pianoKeyWidthDp);
        activity.findViewById(R.id.btnKeyWidthDecrease).performClick();
        assertEquals(width, piano.keyboard.whiteKeyWidth);
    }

    @Test
    public void theIntervalButtonsStepTheIntervalOnItsLabel() {
        AppState.pianoInterval = 0;
        activity.findViewById(R.id.llControlPanelView).performClick();
        activity.findViewById(R.id.btnIntervalIncrease).performClick();
        activity.findViewById(R.id.btnIntervalIncrease).performClick();
        // Starting from 0, two increases show "+3rd".
        assertEquals("+3rd", text(R.id.txtIntervalLabel));
        for (int i = 0; i < 17; i++) activity.findViewById(R.id.btnIntervalDecrease).performClick();
        // 17 decreases go past the lower limit, and the label stays at "-2oct".
        assertEquals("-2oct", text(R.id.txtIntervalLabel)); // stops two octaves down
    }

    @Test
    public void theInstrumentSpinnerSetsTheSynthesizersInstrument() {
        Spinner spinner = activity.findViewById(R.id.spnInstrumentType);
        spinner.setSelection(5);
        idle();
        // The spinner position picks the same index in the synthesizer's instrument list, and the
        // engine ends on that patch's id.
        assertEquals(((SoundPatch) Synthesizer_Mididriver.instruments.get(5)).id,
                Synthesizer_Mididriver.getInstance(activity).currentInstrument);
    }

    @Test
    public void theVipButtonOpensTheSubscriptionAndPowerClosesThePiano() {
        activity.findViewById(R.id.btnVipMembership).performClick();
        // Robolectric records the started intent instead of launching it, so the test checks its
        // target class.
        assertEquals(ActivitySubscription.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btnPower).performClick();
        idle();
        assertEquals("Home", String.valueOf(((Toolbar) activity.findViewById(R.id.toolbar)).getTitle()));
        // Power goes back to the Home screen inside the same activity instead of finishing it.
        assertTrue(!activity.isFinishing());
    }
}
