/*
 * Tests the MIDI synthesizer singleton under Robolectric with a plain Application, so no activity
 * takes part. Each test gets a fresh instance from newSynth and moves the main looper's virtual
 * clock forward to drive the metronome. It then checks beat and measure counters, listener
 * callbacks, tempo limits, settings that survive a new instance, and the notes recorded in
 * playedNotes.
 */
package app.pg.libsynth_mididriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import music.chord.Note;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import playback.BeatListener;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SynthesizerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Clearing the static INSTANCE makes getInstance build a new synthesizer, which reads its
     * stored settings again. Without this, state from an earlier test would carry over.
     */
    private Synthesizer_Mididriver newSynth() {
        Synthesizer_Mididriver.INSTANCE = null;
        return Synthesizer_Mididriver.getInstance(context);
    }

    @After
    public void stop() {
        // Stops a metronome that is still running so its callbacks queued on the main looper
        // cannot fire during a later test.
        if (Synthesizer_Mididriver.INSTANCE != null) {
            Synthesizer_Mididriver.INSTANCE.stopMetronome();
        }
    }

    private static ArrayList<Note> notes(String... names) {
        ArrayList<Note> notes = new ArrayList<>();
        for (String name : names) {
            notes.add(Note.parse(name));
        }
        return notes;
    }

    @Test
    public void beatsAdvanceWithTheTempoAndStopWhenStopped() {
        Synthesizer_Mididriver synth = newSynth();
        synth.setTempoBPM(120);
        synth.setBeatsPerMeasure(3);
        synth.setBeatSubdivision(1);
        synth.startMetronome(0);
        assertTrue(synth.isMetronomeRunning());
        // At 120 BPM a beat lasts 500 ms, so beats fall at 0, 500 and 1000 ms. At 1250 ms that
        // makes it beat 3 of measure 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1250));
        assertEquals(3, synth.getCurrentBeatNumber());
        assertEquals(1, synth.getCurrentMeasureNumber());
        // The beat at 1500 ms comes after beat 3 of a three-beat measure, so it wraps to beat 1 of
        // measure 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, synth.getCurrentBeatNumber());
        assertEquals(2, synth.getCurrentMeasureNumber());
        synth.stopMetronome();
        // Two more seconds after stopping must leave both counters where they were.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(synth.isMetronomeRunning());
        assertEquals(1, synth.getCurrentBeatNumber());
        assertEquals(2, synth.getCurrentMeasureNumber());
    }

    @Test
    public void theListenerReceivesBeatsAndSeconds() throws Exception {
        Synthesizer_Mididriver synth = newSynth();
        final ArrayList<String> heard = new ArrayList<>();
        synth.beatListener = new BeatListener() {
            @Override
            public void onBeatTick(int measure, int beat, int subBeat) {
                heard.add(measure + "." + beat + "." + subBeat);
            }

            @Override
            public void onPlaybackUpdate() {
                heard.add("second");
            }
        };
        // At 60 BPM with 2 sub-beats per beat, a sub-beat falls every 500 ms.
        synth.setTempoBPM(60);
        synth.setBeatSubdivision(2);
        synth.startMetronome(0);
        // Polls up to 200 times with 5 ms sleeps until the first tick is recorded. The bound means
        // a tick that never arrives fails the assertion instead of hanging the test.
        for (int i = 0; i < 200 && !heard.contains("1.1.1"); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // 1600 ms of clock reaches the tick at 1500 ms, which is beat 2, sub-beat 2 of measure 1,
        // recorded as "1.2.2".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        for (int i = 0; i < 200 && !heard.contains("1.2.2"); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(heard.toString(), heard.containsAll(Arrays.asList("1.1.1", "second", "1.2.2")));
        // Only one metronome start may have happened, even though ticks came in over several
        // looper passes.
        assertEquals(1, synth.metronomeStartCount);
    }

    @Test
    public void tempoIsClampedToTheSupportedRange() {
        Synthesizer_Mididriver synth = newSynth();
        // Both 1000 and 1 lie outside the supported range, so the setter must store the nearest
        // bound instead.
        synth.setTempoBPM(1000);
        assertEquals(synth.getMaxSupportedTempoBPM(), synth.getTempoBPM());
        synth.setTempoBPM(1);
        assertEquals(synth.getMinSupportedTempoBPM(), synth.getTempoBPM());
    }

    @Test
    public void savedSettingsAreReadBackByANewInstance() {
        Synthesizer_Mididriver synth = newSynth();
        synth.setTempoBPM(90);
        synth.setBassVolume(40);
        synth.beatSoundIndex = 5;
        // After shutdown a brand-new instance must return these values, so they have to come back
        // from stored settings.
        synth.midiShutdown();
        synth = newSynth();
        assertEquals(90, synth.getTempoBPM());
        assertEquals(40, synth.bassVolume);
        assertEquals(5, synth.beatSoundIndex);
    }

    @Test
    public void aStoredSoundIndexPastTheListFallsBack() {
        // Writes an index equal to the list's size, one past the last valid entry, under the key
        // the synthesizer reads. A new instance must still be created, with the accent sound
        // falling back to index 1.
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
                .putInt("mSoundPatchIndexAccent", Synthesizer_Mididriver.SOUND_PATCHES.size()).commit();
        Synthesizer_Mididriver synth = newSynth();
        assertNotNull(synth);
        assertEquals(1, synth.accentSoundIndex);
    }

    @Test
    public void aChordPlaysWithItsBassNote() {
        Synthesizer_Mididriver synth = newSynth();
        // Three chord notes plus one bass note make four played notes. Entry 0 holds C4's pitch
        // and entry 3 holds G4's.
        synth.playChord(notes("C4", "E4", "G4"), true, false, 0);
        assertEquals(4, synth.playedNoteCount);
        assertEquals(Note.parse("C4").pitch, synth.playedNotes[0]);
        assertEquals(Note.parse("G4").pitch, synth.playedNotes[3]);
        // The test expects fitNoteRange to map C4's MIDI number to 36.
        assertEquals(36, Synthesizer_Mididriver.fitNoteRange(Note.parse("C4").toMidi()));
    }

    @Test
    public void aQueuedChordSoundsOnTheNextBeatOnly() {
        Synthesizer_Mididriver synth = newSynth();
        synth.setTempoBPM(120);
        synth.startMetronome(0);
        synth.queueNotesOnNextBeat(notes("D4", "F#4", "A4"), true);
        assertTrue(synth.isNotesQueuedForNextMetronomeBeat());
        // 600 ms is longer than one 500 ms beat at 120 BPM, so the next beat takes the queued
        // chord.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(synth.isNotesQueuedForNextMetronomeBeat());
        synth.setRepeatPlayingChordOnEachBeat(true);
        synth.queueNotesOnNextBeat(notes("D4", "F#4", "A4"), true);
        // With repeat on, the chord stays queued after a beat has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(synth.isNotesQueuedForNextMetronomeBeat());
        // Queueing null empties the queue, even while repeat is on.
        synth.queueNotesOnNextBeat(null, false);
        assertFalse(synth.isNotesQueuedForNextMetronomeBeat());
    }
}
