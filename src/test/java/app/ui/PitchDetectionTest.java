/*
 * Runs the microphone-to-pitch path under Robolectric, built as the comment on the class
 * describes. micPlays installs a sine-tone source on the static ShadowAudioRecord. startPipeline
 * wires an AudioRecord, an AudioDispatcher and a YIN PitchProcessor on a worker thread, with a
 * PianoTapListener given the PitchPipeline holder whose lastPitch the tests read. noteOf maps a
 * frequency to one of the twelve Note.ranges from C upward. Because the source is static,
 * clearSource runs after every test so one test's tone cannot reach the next.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.media.AudioRecord;
import android.os.Looper;
import android.widget.TextView;

import app.pg.circleoffifths.R;
import app.pg.libscalechordprogression.ActivityMain;

import be.tarsos.dsp.AudioDispatcher;
import be.tarsos.dsp.io.TarsosDSPAudioFormat;
import be.tarsos.dsp.pitch.PitchProcessor;

import com.google.android.gms.internal.measurement.z4_2;
import com.google.android.material.navigation.NavigationView;

import java.time.Duration;

import music.chord.Note;
import music.chord.NoteRange;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

// The Scale Practice microphone pipeline, wired as ScalePracticeFragment.startAudioRecording wires it, and on the screen.
@RunWith(RobolectricTestRunner.class)
public class PitchDetectionTest {
    /**
     * Sample rate in Hz shared by the tone generator, the AudioRecord, the pitch processor and the
     * TarsosDSP format; all four must agree or the detected pitch is scaled.
     */
    private static final int RATE = 22050;

    /**
     * The recording built by the latest startPipeline, kept so a test can check its state after
     * the dispatcher stops.
     */
    private AudioRecord record;

    @After
    public void clearSource() {
        ShadowAudioRecord.clearSource();
    }

    // The microphone gives a tone of this frequency (none when 0) for this many bytes, then ends.
    private static void micPlays(double hz, long length) {
        // A one-element array so the anonymous source can update it; it counts bytes written
        // across all reads, which sets both the sine's phase and the end of the tone.
        long[] played = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Once length bytes have been delivered, -1 reports that no more audio is
                // available.
                if (played[0] >= length) {
                    return -1;
                }
                // Writes one 16-bit sample per two bytes; the i + 1 bound leaves a trailing odd
                // byte untouched. played / 2 is the sample index, so at 440 Hz sample 25 has phase
                // 2π·440·25/22050 ≈ 3.13 rad.
                for (int i = offset; i + 1 < offset + size; i += 2, played[0] += 2) {
                    // Amplitude 12000 stays inside the short range of ±32767; hz 0 makes every
                    // sample zero, which is silence.
                    short sample = (short) (12000 * Math.sin(2 * Math.PI * hz * (played[0] / 2) / RATE));
                    // Low byte first, then high byte: little-endian, matching the false bigEndian
                    // flag of the format built in startPipeline.
                    data[i] = (byte) sample;
                    data[i + 1] = (byte) (sample >> 8);
                }
                // Always reports the whole request, even if length was passed partway through; the
                // next call then returns -1.
                return size;
            }
        });
    }

    /**
     * Builds and starts a pipeline that reads the current micPlays source. lastPitch starts at -1
     * so that a run in which no pitch is ever reported leaves it there.
     */
    private PitchPipeline startPipeline() {
        PitchPipeline holder = new PitchPipeline();
        holder.lastPitch = -1.0F;
        // 16 and 2 are AudioFormat's CHANNEL_IN_MONO and ENCODING_PCM_16BIT, so getMinBufferSize
        // returns bytes; halving turns that into 16-bit samples for the dispatcher's buffer size.
        holder.audioBufferSize = AudioRecord.getMinBufferSize(RATE, 16, 2) / 2 + 1;
        // The listener is handed the holder, which is where each test later reads lastPitch.
        holder.pitchProcessor = new PitchProcessor(PitchProcessor.PitchEstimationAlgorithm.YIN, RATE, holder.audioBufferSize, new PianoTapListener(1, holder));
        // Source 1 is the microphone; the byte buffer is twice the sample count because each
        // sample takes two bytes.
        record = new AudioRecord(1, RATE, 16, 2, holder.audioBufferSize * 2);
        // Signed 16-bit mono PCM, two bytes per frame, little-endian: the layout micPlays writes.
        TarsosDSPAudioFormat format = new TarsosDSPAudioFormat(TarsosDSPAudioFormat.Encoding.PCM_SIGNED, RATE, 16, 1, 2, RATE, false);
        // Recording starts before the dispatcher is built, so its first read finds the record
        // already running.
        record.startRecording();
        // Overlap 0: each buffer the processor sees holds only new samples.
        holder.dispatcher = new AudioDispatcher(new z4_2(record, 17, format), holder.audioBufferSize, 0);
        holder.dispatcher.addAudioProcessor(holder.pitchProcessor);
        // The dispatcher runs on its own thread so a test can join it or stop it from the test
        // thread.
        holder.worker = new Thread(holder.dispatcher, "Audio Dispatcher");
        holder.worker.start();
        return holder;
    }

    /**
     * Skips index 0 and searches indices 1 to 12, the octave-four ranges checked in
     * rangesCoverOctaveFourClockwiseFromC. A frequency outside all of them, including the -1 left
     * by silence, gives null.
     */
    private static String noteOf(float hz) {
        for (NoteRange range : Note.ranges.subList(1, 13)) {
            if (hz >= range.low && hz <= range.high) {
                return range.prefix;
            }
        }
        return null;
    }

    @Test
    public void detectsTheNoteOfATone() throws Exception {
        double[] tones = {440.0, 329.63, 0.0};
        String[] notes = {"A", "E", null};
        // Each tone gets a fresh source and pipeline. RATE bytes is RATE / 2 samples, half a
        // second of audio at 22050 Hz.
        for (int i = 0; i < tones.length; i++) {
            micPlays(tones[i], RATE);
            PitchPipeline holder = startPipeline();
            // Waits up to 5 s for the worker to finish after the source returns -1.
            holder.worker.join(5000);
            // For silence the expected value is the initial -1. For a tone the last reported pitch
            // must be within 2 Hz, e.g. 329.63 Hz must read between 327.63 and 331.63.
            assertEquals(tones[i] == 0.0 ? -1.0 : tones[i], holder.lastPitch, 2.0);
            assertEquals(notes[i], noteOf(holder.lastPitch));
        }
    }

    @Test
    public void scalePracticeNamesTheNoteTheMicrophoneHearsWithTheNeedle() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Long.MAX_VALUE bytes never run out, so the screen keeps hearing the tone until it is
        // left.
        micPlays(440.0, Long.MAX_VALUE);
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_scale_practice, 0);
        // The first idle lets the fragment start its recording. The sleep gives the real worker
        // thread time to analyse buffers. idleFor then runs whatever reached the main looper,
        // moving its clock 200 ms forward.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("A", ((TextView) activity.findViewById(R.id.txtLongDescription)).getText().toString());
        assertEquals(180.0F, activity.findViewById(R.id.imgCurrentNoteNeedle).getRotation(), 5.0F);
        activity.getOnBackPressedDispatcher().onBackPressed(); // leaving stops the microphone
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void stoppingEndsTheDispatcherAndTheRecording() throws Exception {
        micPlays(440.0, Long.MAX_VALUE);
        PitchPipeline holder = startPipeline();
        // Polls every 20 ms, giving up after 5000 ms.
        for (int waited = 0; holder.lastPitch <= 0.0F && waited < 5000; waited += 20) {
            Thread.sleep(20); // until the first buffer's pitch is in, however busy the machine
        }
        // Stopped from the test thread while the endless tone is still playing. The asserts below
        // require the worker thread to end and the AudioRecord to reach RECORDSTATE_STOPPED.
        holder.dispatcher.stop();
        holder.worker.join(5000);
        assertFalse(holder.worker.isAlive());
        assertEquals(AudioRecord.RECORDSTATE_STOPPED, record.getRecordingState());
        // A pitch was already in before the stop, so the stop came mid-stream rather than at an
        // end of input.
        assertTrue(holder.lastPitch > 0.0F);
    }

    @Test
    public void rangesCoverOctaveFourClockwiseFromC() {
        assertEquals("C", Note.ranges.get(1).prefix);
        assertEquals(0.0F, Note.ranges.get(1).baseAngle, 0.0F);
        assertEquals(440.0F, Note.ranges.get(10).center, 0.01F);
        assertEquals(270.0F, Note.ranges.get(10).baseAngle, 0.0F);
        assertEquals(Note.ranges.get(12).high, 2 * Note.ranges.get(1).low, 0.01F);
    }
}
