package app.pg.libsynth_mididriver;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library libnativesynthesizer.so (the NDK_* methods of Synthesizer_Mididriver), which
 * can't be had here: a Robolectric shadow, registered in src/test/resources/robolectric.properties. It plays no
 * sound. It keeps the state that the Java side reads back and counts the metronome's measures, beats and sub-beats
 * from the uptime clock at the set tempo while the metronome runs.
 */
@Implements(Synthesizer_Mididriver.class)
public class ShadowNativeSynthesizer {
    public static final int MIN_TEMPO_BPM = 20;
    public static final int MAX_TEMPO_BPM = 300;

    private volatile int tempoBpm = 120;
    private volatile int beatsPerMeasure = 4;
    private int beatLength = 4;
    private volatile int beatSubdivision = 1;
    private int volumeLevel = 75;
    private boolean firstBeatAccent = true;
    private boolean muted = false;
    private final int[] soundIds = {-1, -1, -1};
    private volatile boolean running = false;
    private int runMode = 0;
    private volatile int starts = 0;
    private long startTime = 0;
    private long startTick = 0;
    private long stoppedTick = 0;
    private int reportedStart = -1;
    private long reportedTick = -1;
    private boolean playInLoop = false;
    private boolean repeatChord = false;
    private int[] queuedNotes = null;
    private int queuedBassNote = -1;
    private long queuedTick = -1;
    private int eventMeasures = 0;
    private Object[] events = null;
    private final int[] channelInstruments = new int[16];
    private final int[] channelVolumes = new int[16];
    private int reverb = -1;
    private boolean midiOpen = false;
    /** The last note played on its own (NDK_PlayNote), -1 when none. */
    public static volatile int lastNote = -1;

    /** Sub-beats since the metronome started (the current one counts from 0). */
    private synchronized long tick() {
        if (!running) {
            return stoppedTick;
        }
        double subBeatMs = 60000.0 / (tempoBpm * beatSubdivision);
        return startTick + (long) Math.floor((SystemClock.uptimeMillis() - startTime) / subBeatMs);
    }

    /** Keeps the current sub-beat when the speed changes. */
    private synchronized void restartCount() {
        startTick = tick();
        startTime = SystemClock.uptimeMillis();
    }

    @Implementation
    protected void NDK_AddInstrumentAudioEvents(int measures, int count, short[] instrumentIds, byte[] notes, byte[] velocities, byte[] channels, boolean[] loopings, byte[] offsets, byte[] volumes) {
        eventMeasures = measures;
        events = new Object[] {instrumentIds, notes, velocities, channels, loopings, offsets, volumes};
    }

    @Implementation
    protected void NDK_ClearInstrumentAudioEvents() {
        eventMeasures = 0;
        events = null;
    }

    @Implementation
    protected synchronized void NDK_ClearNotesQueuedForNextMetronomeBeat() {
        queuedNotes = null;
    }

    @Implementation
    protected boolean NDK_GetPlayInLoop() {
        return playInLoop;
    }

    @Implementation
    protected boolean NDK_GetRepeatPlayingChordOnFirstBeat() {
        return repeatChord;
    }

    /** Queued notes sound on the next beat and are then dropped, unless they repeat on each beat. */
    @Implementation
    protected synchronized boolean NDK_IsNotesQueuedForNextMetronomeBeat() {
        return queuedNotes != null && (repeatChord || !running || tick() <= queuedTick);
    }

    @Implementation
    protected int NDK_Metronome_GetBeatLength() {
        return beatLength;
    }

    @Implementation
    protected int NDK_Metronome_GetBeatSubdivision() {
        return beatSubdivision;
    }

    @Implementation
    protected int NDK_Metronome_GetBeatsPerMeasure() {
        return beatsPerMeasure;
    }

    @Implementation
    protected boolean NDK_Metronome_GetFirstBeatAccent() {
        return firstBeatAccent;
    }

    @Implementation
    protected long NDK_Metronome_GetLastBeatNum() {
        return (tick() / beatSubdivision) % beatsPerMeasure;
    }

    @Implementation
    protected long NDK_Metronome_GetLastMeasureNum() {
        return tick() / ((long) beatSubdivision * beatsPerMeasure);
    }

    @Implementation
    protected long NDK_Metronome_GetLastSubBeatNum() {
        return tick() % beatSubdivision;
    }

    @Implementation
    protected int NDK_Metronome_GetMaxSupportedTempoBPM() {
        return MAX_TEMPO_BPM;
    }

    @Implementation
    protected int NDK_Metronome_GetMinSupportedTempoBPM() {
        return MIN_TEMPO_BPM;
    }

    @Implementation
    protected boolean NDK_Metronome_GetRunning() {
        return running;
    }

    @Implementation
    protected int NDK_Metronome_GetTempoBPM() {
        return tempoBpm;
    }

    @Implementation
    protected int NDK_Metronome_GetVolumeLevel() {
        return volumeLevel;
    }

    @Implementation
    protected boolean NDK_Metronome_SetBeatLength(int length) {
        if (length != 1 && length != 2 && length != 4 && length != 8 && length != 16) {
            return false;
        }
        beatLength = length;
        return true;
    }

    @Implementation
    protected synchronized boolean NDK_Metronome_SetBeatSubdivision(int subdivision) {
        if (subdivision < 1) {
            return false;
        }
        restartCount();
        beatSubdivision = subdivision;
        return true;
    }

    @Implementation
    protected boolean NDK_Metronome_SetBeatsPerMeasure(int beats) {
        if (beats < 1) {
            return false;
        }
        beatsPerMeasure = beats;
        return true;
    }

    @Implementation
    protected void NDK_Metronome_SetFirstBeatAccent(boolean accent) {
        firstBeatAccent = accent;
    }

    @Implementation
    protected void NDK_Metronome_SetMuteStatus(boolean mute) {
        muted = mute;
    }

    /** Starting counts from the first beat of the first measure; stopping keeps the last numbers. */
    @Implementation
    protected synchronized boolean NDK_Metronome_SetRunning(boolean run, int mode) {
        if (run && !running) {
            startTick = 0;
            startTime = SystemClock.uptimeMillis();
            runMode = mode;
            starts++;
        } else if (!run && running) {
            stoppedTick = tick();
        }
        running = run;
        return true;
    }

    @Implementation
    protected void NDK_Metronome_SetSoundIds(int beatSoundId, int accentSoundId, int subBeatSoundId) {
        soundIds[0] = beatSoundId;
        soundIds[1] = accentSoundId;
        soundIds[2] = subBeatSoundId;
    }

    /** Clamps the tempo to the supported range; false if it had to. */
    @Implementation
    protected synchronized boolean NDK_Metronome_SetTempoBPM(int bpm) {
        restartCount();
        tempoBpm = Math.max(MIN_TEMPO_BPM, Math.min(MAX_TEMPO_BPM, bpm));
        return tempoBpm == bpm;
    }

    @Implementation
    protected void NDK_Metronome_SetVolumeLevel(int level) {
        volumeLevel = Math.max(0, Math.min(100, level));
    }

    /** Returns when the metronome reaches a sub-beat that it has not returned at yet. */
    @Implementation
    protected void NDK_Metronome_WaitForNextBeat() {
        try {
            while (!running || (starts == reportedStart && tick() == reportedTick)) {
                Thread.sleep(2);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        reportedStart = starts;
        reportedTick = tick();
    }

    @Implementation
    protected void NDK_MidiInit() {
        midiOpen = true;
    }

    @Implementation
    protected void NDK_MidiShutdown() {
        midiOpen = false;
    }

    @Implementation
    protected static void NDK_PlayNote(int channel, int note, int velocity) {
        if (velocity > 0) { // velocity 0 is MIDI's note off
            lastNote = note; // no sound
        }
    }

    @Implementation
    protected synchronized void NDK_PlayNotesOnNextBeat(int[] notes, int bassNote) {
        queuedNotes = notes.clone();
        queuedBassNote = bassNote;
        queuedTick = running ? tick() : -1;
    }

    @Implementation
    protected void NDK_SetChannelInstrument(int channel, int instrument) {
        channelInstruments[channel] = instrument;
    }

    @Implementation
    protected void NDK_SetChannelVolumeLevel(int channel, int level) {
        channelVolumes[channel] = level;
    }

    @Implementation
    protected void NDK_SetMasterReverb(int preset) {
        reverb = preset;
    }

    @Implementation
    protected void NDK_SetPlayInLoop(boolean loop) {
        playInLoop = loop;
    }

    @Implementation
    protected void NDK_SetRepeatPlayingChordOnEachBeat(boolean repeat) {
        repeatChord = repeat;
    }

    @Implementation
    protected void NDK_StopAllNotes(int channel) {
        // no sound
    }
}
