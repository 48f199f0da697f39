/*
 * Drives the metronome screen through its real views and checks the results against the shared
 * Synthesizer_Mididriver instance. Each test clears that singleton, builds ActivityMain and opens
 * the metronome from the navigation drawer. It then acts with touches, clicks or listener calls
 * and advances the paused main looper. Playback tests step the looper clock and poll until the
 * beat label matches the engine's beat. The settings test destroys the activity and clears the
 * singleton again, so the values it reads after the rebuild must come back through the app's saved
 * state.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import app.pg.circleoffifths.R;
import app.pg.libscalechordprogression.ActivityMain;
import app.pg.libsynth_mididriver.Synthesizer_Mididriver;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The metronome screen, opened through the drawer, with the sound engine's stand-in underneath. */
@RunWith(RobolectricTestRunner.class)
public class MetronomeScreenTest {
    /**
     * Replaced by restart(), so after a rebuild it points at the new activity.
     */
    private ActivityController<ActivityMain> controller;
    private ActivityMain activity;

    @Before
    public void start() {
        // Clearing the singleton makes getInstance create a fresh engine for this test, with
        // nothing left over from an earlier one.
        Synthesizer_Mididriver.INSTANCE = null;
        restart();
    }

    @After
    public void stop() {
        // Stops playback a test may have started, so it does not keep running after the assertions
        // finish.
        synth().stopMetronome();
    }

    private void restart() {
        // setup() takes the activity through create, start and resume before the drawer is used.
        controller = Robolectric.buildActivity(ActivityMain.class).setup();
        activity = controller.get();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_metronome, 0);
        // Draining the looper lets the fragment change posted by the menu action run before views
        // are looked up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Synthesizer_Mididriver synth() {
        // Goes through getInstance with the current activity, so after a restart it returns the
        // rebuilt engine.
        return Synthesizer_Mididriver.getInstance(activity);
    }

    /**
     * The generic return lets callers assign straight to SeekBar, NumberPicker and so on; a wrong
     * view type only fails at that assignment.
     */
    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same instant and at point (1, 1) make a tap. This reaches views
        // that react to raw touches as well as click listeners.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // Idling runs any click or state handlers the tap posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the clock run in steps, each time until the screen shows the beat the engine is on. */
    static void play(Synthesizer_Mididriver synth, TextView beat, int ms) {
        // Each 50 ms step moves the looper clock forward. For example, ms = 2600 gives 52 steps.
        for (int t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Polls at most 200 times, each a 2 ms real sleep followed by a looper drain, about
            // 400 ms of real time per step. It stops early once the label equals the engine's beat
            // or the metronome has stopped.
            for (int i = 0; i < 200 && synth.isMetronomeRunning()
                    && !beat.getText().toString().equals(String.valueOf(synth.getCurrentBeatNumber())); i++) {
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    @Test
    public void startShowsTheBeatsMeasuresAndTimesAndStopStops() {
        // The first tap on the button starts playback, and the button's label switches to STOP.
        touch(view(R.id.btnStartStop));
        assertTrue(synth().isMetronomeRunning());
        assertEquals("STOP", text(R.id.btnStartStop));
        // 2600 ms of looper time is enough for the assertion below that playback has passed the
        // first measure.
        play(synth(), view(R.id.textCurrentBeat), 2600);
        assertTrue(synth().getCurrentMeasureNumber() > 1);
        assertEquals(String.valueOf(synth().getCurrentMeasureNumber()), text(R.id.textCurrentMeasure));
        assertEquals(String.valueOf(synth().getCurrentBeatNumber()), text(R.id.textCurrentBeat));
        // The elapsed-time label must show exactly formatTime of the engine's metronomeStartCount.
        assertTrue(synth().metronomeStartCount >= 2);
        assertEquals(theme.ThemeColors.formatTime(synth().metronomeStartCount), text(R.id.txtSessionElapseTime));
        touch(view(R.id.btnStartStop));
        assertFalse(synth().isMetronomeRunning());
        assertEquals("START", text(R.id.btnStartStop));
        // After stopping, the beat label falls back to "0".
        assertEquals("0", text(R.id.textCurrentBeat));
    }

    @Test
    public void theTempoControlsStayWithinTheSupportedRange() {
        view(R.id.btnTempoIncrease).performClick();
        view(R.id.btnTempoIncrease5).performClick();
        // The tempo starts at 120, so +1 and then +5 give 126.
        assertEquals("126", text(R.id.txtCurrentTempo));
        view(R.id.btnTempoDouble).performClick();
        assertEquals(252, synth().getTempoBPM());
        view(R.id.btnTempoDouble).performClick();
        // Doubling 126 gives 252, and a second doubling leaves 252, so 252 is an upper bound.
        assertEquals(252, synth().getTempoBPM());
        view(R.id.btnTempoHalf).performClick();
        view(R.id.btnTempoDecrease).performClick();
        view(R.id.btnTempoDecrease5).performClick();
        // Half of 252 is 126, then -1 and -5 bring it back to 120.
        assertEquals("120", text(R.id.txtCurrentTempo));
        assertEquals("Moderato", text(R.id.txtCurrentTempoName));

        SeekBar seek = view(R.id.seekTempo);
        // Calling the listener directly with progress 0 and fromUser true acts like a user
        // dragging to the far left.
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 0, true);
        assertEquals(synth().getMinSupportedTempoBPM(), synth().getTempoBPM());
        view(R.id.btnTempoDecrease).performClick();
        // At the minimum, the decrease button has no effect.
        assertEquals(synth().getMinSupportedTempoBPM(), synth().getTempoBPM());

        View plus = view(R.id.btnTempoIncrease);
        plus.setPressed(true);
        plus.performLongClick();
        // A long press held for 350 ms and then released, with 500 ms more for pending repeats,
        // ends three BPM above the minimum.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        plus.setPressed(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(synth().getMinSupportedTempoBPM() + 3, synth().getTempoBPM());

        View tap = view(R.id.cardTempoByTap);
        touch(tap);
        // Two taps 750 ms apart give 60000 / 750 = 80 BPM.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(750));
        touch(tap);
        assertEquals("80", text(R.id.txtCurrentTempo));
        assertEquals(80, synth().getTempoBPM());
    }

    @Test
    public void theMeasureSoundAndVolumeSettingsReachTheEngineAndSurviveARestart() {
        NumberPicker beats = view(R.id.numPickBeatsPerMeasure);
        // Each picker change is followed by 600 ms of looper time, so delayed work for that change
        // runs before the next one.
        shadowOf(beats).getOnValueChangeListener().onValueChange(beats, 4, 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        NumberPicker length = view(R.id.numPickBeatLength);
        shadowOf(length).getOnValueChangeListener().onValueChange(length, 3, 4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        NumberPicker subdivision = view(R.id.numPickBeatSubdivision);
        shadowOf(subdivision).getOnValueChangeListener().onValueChange(subdivision, 1, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(3, synth().getBeatsPerMeasure());
        // A beat-length picker value of 4 shows up in the engine as a beat length of 8.
        assertEquals(8, synth().getBeatLength());
        assertEquals(2, synth().getBeatSubdivision());

        touch(view(R.id.chkFirstBeatAscent));
        // The default has first-beat accent on, so a single tap turns it off.
        assertFalse(synth().isFirstBeatAccent());
        AutoCompleteTextView sound = (AutoCompleteTextView) ((TextInputLayout) view(R.id.txtInputSubBeatSound)).getEditText();
        touch(sound);
        assertTrue(sound.isPopupShowing());
        sound.setListSelection(8);
        // Choosing entry 8 from the dropdown sets both the field text and the engine's sub-beat
        // sound index.
        sound.performCompletion();
        assertEquals(sound.getAdapter().getItem(8).toString(), sound.getText().toString());
        assertEquals(8, synth().subBeatSoundIndex);
        SeekBar volume = view(R.id.seekVolume);
        shadowOf(volume).getOnSeekBarChangeListener().onProgressChanged(volume, 30, true);
        assertEquals(30, synth().getMetronomeVolumeLevel());
        ((Spinner) view(R.id.spnSpeedTrainerChangeBpmAfterMeasure)).setSelection(1);

        // The full lifecycle teardown and the cleared singleton mean the values checked below must
        // be restored from saved state.
        controller.pause().stop().destroy();
        Synthesizer_Mididriver.INSTANCE = null;
        restart();
        assertEquals(3, ((NumberPicker) view(R.id.numPickBeatsPerMeasure)).getValue());
        // The picker shows its own value of 4 here, not the engine's beat length of 8.
        assertEquals(4, ((NumberPicker) view(R.id.numPickBeatLength)).getValue());
        assertEquals(2, ((NumberPicker) view(R.id.numPickBeatSubdivision)).getValue());
        assertFalse(((android.widget.CheckBox) view(R.id.chkFirstBeatAscent)).isChecked());
        assertEquals(30, ((SeekBar) view(R.id.seekVolume)).getProgress());
        assertEquals(8, synth().subBeatSoundIndex);
        assertEquals(1, ((Spinner) view(R.id.spnSpeedTrainerChangeBpmAfterMeasure)).getSelectedItemPosition());
    }

    private void playToMeasure(int measure) {
        // Gives up after 200 steps of 50 ms, which is 10 s of looper time; the assertion below
        // then reports the failure.
        for (int i = 0; i < 200 && !text(R.id.textCurrentMeasure).equals(String.valueOf(measure)); i++) {
            play(synth(), view(R.id.textCurrentBeat), 50);
        }
        assertEquals(String.valueOf(measure), text(R.id.textCurrentMeasure));
    }

    @Test
    public void theSpeedTrainerChangesTheTempoEveryNMeasuresFromItsStart() {
        ((Spinner) view(R.id.spnSpeedTrainerBpmToChange)).setSelection(19); // +10
        ((Spinner) view(R.id.spnSpeedTrainerChangeBpmAfterMeasure)).setSelection(1); // every 2 measures
        touch(view(R.id.switchSpeedTrainer));
        touch(view(R.id.btnStartStop));
        playToMeasure(2);
        // No change has happened yet during the first two measures.
        assertEquals(120, synth().getTempoBPM());
        playToMeasure(3);
        // The first +10 step arrives when measure 3 starts, after two full measures.
        assertEquals(130, synth().getTempoBPM());
        assertEquals("130", text(R.id.txtCurrentTempo));
        playToMeasure(4);
        assertEquals(130, synth().getTempoBPM());
        playToMeasure(5);
        assertEquals(140, synth().getTempoBPM());
        touch(view(R.id.switchSpeedTrainer)); // off: the tempo stays
        // With the trainer off, two more measures pass without any tempo change.
        playToMeasure(7);
        assertEquals(140, synth().getTempoBPM());
    }
}
