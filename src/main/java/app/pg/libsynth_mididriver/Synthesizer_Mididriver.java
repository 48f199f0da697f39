/*
 * Wraps a native synthesizer library in a single shared instance that plays chords and single
 * notes on two MIDI channels and drives a native metronome. Static tables pair display labels with
 * the ids that are sent to the native side for metronome sounds, instrument programs and reverb
 * presets. The constructor loads the native library, restores saved settings into the native
 * engine and then sends the chosen metronome sound ids. savePreferences reads the native state
 * back into the same preference keys that loadPreferences reads. playChord records the notes it
 * starts in playedNotes so the next chord can release them first, while timed work runs through
 * Android Handlers and ActionRunnable objects that hold this instance.
 */
package app.pg.libsynth_mididriver;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import sound.SoundPatch;

import playback.ActionRunnable;
import playback.AudioEvent;
import playback.BeatListener;
import playback.ChordPlayTask;
import playback.PendingTask;

import java.io.Serializable;
import java.util.ArrayList;

import music.chord.Note;

/**
 * Meant to exist once: getInstance creates it, and the constructor throws if INSTANCE is already
 * set.
 */
public class Synthesizer_Mididriver implements Serializable
{

    /**
     * Metronome sound choices. beatSoundIndex, accentSoundIndex and subBeatSoundIndex are
     * positions in this list, and the id stored in each entry is what goes to the native
     * metronome.
     */
    public static final ArrayList SOUND_PATCHES = new ArrayList();
    /**
     * Instrument labels, each paired with the program number it carries.
     */
    public static final ArrayList instruments = new ArrayList();
    /**
     * Reverb labels paired with preset values, where "Off" carries -1.
     */
    public static final ArrayList reverbIds = new ArrayList();

    static {
        // Alias of instruments: all the instrument entries below are added through this local.
        ArrayList arrayList = instruments;
        SOUND_PATCHES.add(new SoundPatch("Metronome Click", 33));
        SOUND_PATCHES.add(new SoundPatch("Metronome Bell", 34));
        SOUND_PATCHES.add(new SoundPatch("Acoustic Bass Drum", 35));
        SOUND_PATCHES.add(new SoundPatch("Electric Bass Drum", 36));
        SOUND_PATCHES.add(new SoundPatch("Acoustic Snare", 38));
        SOUND_PATCHES.add(new SoundPatch("Electric Snare", 40));
        SOUND_PATCHES.add(new SoundPatch("Side Stick", 37));
        SOUND_PATCHES.add(new SoundPatch("Drumsticks", 31));
        SOUND_PATCHES.add(new SoundPatch("Hand Clap", 39));
        SOUND_PATCHES.add(new SoundPatch("Slap Noise", 28));
        SOUND_PATCHES.add(new SoundPatch("Low Floor Tom", 41));
        SOUND_PATCHES.add(new SoundPatch("High Floor Tom", 43));
        SOUND_PATCHES.add(new SoundPatch("Low Tom", 45));
        SOUND_PATCHES.add(new SoundPatch("Low-Mid Tom", 47));
        SOUND_PATCHES.add(new SoundPatch("Hi-Mid Tom", 48));
        SOUND_PATCHES.add(new SoundPatch("High Tom", 50));
        SOUND_PATCHES.add(new SoundPatch("Closed Hi-hat", 42));
        SOUND_PATCHES.add(new SoundPatch("Open Hi-hat", 46));
        SOUND_PATCHES.add(new SoundPatch("Pedal Hi-hat", 44));
        SOUND_PATCHES.add(new SoundPatch("Ride Cymbal 1", 51));
        SOUND_PATCHES.add(new SoundPatch("Ride Cymbal 2", 59));
        SOUND_PATCHES.add(new SoundPatch("Ride Bell", 53));
        SOUND_PATCHES.add(new SoundPatch("Splash Cymbal", 55));
        SOUND_PATCHES.add(new SoundPatch("Crash Cymbal 1", 49));
        SOUND_PATCHES.add(new SoundPatch("Crash Cymbal 2", 57));
        SOUND_PATCHES.add(new SoundPatch("Chinese Cymbal", 52));
        SOUND_PATCHES.add(new SoundPatch("Low Bongo", 61));
        SOUND_PATCHES.add(new SoundPatch("High Bongo", 60));
        SOUND_PATCHES.add(new SoundPatch("Low Conga", 64));
        SOUND_PATCHES.add(new SoundPatch("Mute High Conga", 62));
        SOUND_PATCHES.add(new SoundPatch("Open High Conga", 63));
        SOUND_PATCHES.add(new SoundPatch("Low Timbale", 66));
        SOUND_PATCHES.add(new SoundPatch("High Timbale", 65));
        SOUND_PATCHES.add(new SoundPatch("Mute Surdo", 86));
        SOUND_PATCHES.add(new SoundPatch("Open Surdo", 87));
        SOUND_PATCHES.add(new SoundPatch("Tambourine", 54));
        SOUND_PATCHES.add(new SoundPatch("Shaker", 82));
        SOUND_PATCHES.add(new SoundPatch("Maracas", 70));
        SOUND_PATCHES.add(new SoundPatch("Vibra Slap", 58));
        SOUND_PATCHES.add(new SoundPatch("Cabasa", 69));
        SOUND_PATCHES.add(new SoundPatch("Short Guiro", 73));
        SOUND_PATCHES.add(new SoundPatch("Long Guiro", 74));
        SOUND_PATCHES.add(new SoundPatch("Scratch Push", 29));
        SOUND_PATCHES.add(new SoundPatch("Scratch Pull", 30));
        SOUND_PATCHES.add(new SoundPatch("Cowbell", 56));
        SOUND_PATCHES.add(new SoundPatch("Low Agog\u00f4", 68));
        SOUND_PATCHES.add(new SoundPatch("High Agog\u00f4", 67));
        SOUND_PATCHES.add(new SoundPatch("Short Whistle", 71));
        SOUND_PATCHES.add(new SoundPatch("Long Whistle", 72));
        SOUND_PATCHES.add(new SoundPatch("Claves", 75));
        SOUND_PATCHES.add(new SoundPatch("Low Woodblock", 76));
        SOUND_PATCHES.add(new SoundPatch("High Woodblock", 77));
        SOUND_PATCHES.add(new SoundPatch("Mute Cuica", 78));
        SOUND_PATCHES.add(new SoundPatch("Open Cuica", 79));
        SOUND_PATCHES.add(new SoundPatch("Mute Triangle", 80));
        SOUND_PATCHES.add(new SoundPatch("Open Triangle", 81));
        SOUND_PATCHES.add(new SoundPatch("Jingle Bell", 83));
        SOUND_PATCHES.add(new SoundPatch("Bell Tree or Bar Chimes", 84));
        SOUND_PATCHES.add(new SoundPatch("Castanets", 85));
        SOUND_PATCHES.add(new SoundPatch("Filter Snap", 27));
        SOUND_PATCHES.add(new SoundPatch("Click Noise", 32));
        arrayList.add(new SoundPatch("Acoustic Grand Piano", 0));
        arrayList.add(new SoundPatch("Electric Grand Piano", 2));
        arrayList.add(new SoundPatch("Harpsichord", 6));
        arrayList.add(new SoundPatch("Clavi", 7));
        arrayList.add(new SoundPatch("Celesta", 8));
        arrayList.add(new SoundPatch("Glockenspiel", 9));
        arrayList.add(new SoundPatch("Music Box", 10));
        arrayList.add(new SoundPatch("Vibraphone", 11));
        arrayList.add(new SoundPatch("Xylophone", 13));
        arrayList.add(new SoundPatch("Tubular Bells", 14));
        arrayList.add(new SoundPatch("Dulcimer", 15));
        arrayList.add(new SoundPatch("Drawbar Organ", 16));
        arrayList.add(new SoundPatch("Percussive Organ", 17));
        arrayList.add(new SoundPatch("Rock Organ", 18));
        arrayList.add(new SoundPatch("Church Organ", 19));
        arrayList.add(new SoundPatch("Reed Organ", 20));
        arrayList.add(new SoundPatch("Accordion", 21));
        arrayList.add(new SoundPatch("Harmonica", 22));
        arrayList.add(new SoundPatch("Tango Accordion", 23));
        arrayList.add(new SoundPatch("Acoustic Guitar Nylon", 24));
        arrayList.add(new SoundPatch("Acoustic Guitar Steel", 25));
        arrayList.add(new SoundPatch("Electric Guitar Jazz", 26));
        arrayList.add(new SoundPatch("Electric Guitar Clean", 27));
        arrayList.add(new SoundPatch("Electric Guitar Muted", 28));
        arrayList.add(new SoundPatch("Overdrive Guitar", 29));
        arrayList.add(new SoundPatch("Distortion Guitar", 30));
        arrayList.add(new SoundPatch("Guitar Harmonics", 31));
        arrayList.add(new SoundPatch("Acoustic Bass", 32));
        arrayList.add(new SoundPatch("Electric Bass (Finger)", 33));
        arrayList.add(new SoundPatch("Electric Bass (Pick)", 34));
        arrayList.add(new SoundPatch("Fretless Bass", 35));
        arrayList.add(new SoundPatch("Slap Bass 1", 36));
        arrayList.add(new SoundPatch("Synth Bass 1", 38));
        arrayList.add(new SoundPatch("Synth Bass 2", 39));
        arrayList.add(new SoundPatch("Violin", 40));
        arrayList.add(new SoundPatch("Viola", 41));
        arrayList.add(new SoundPatch("Cello", 42));
        arrayList.add(new SoundPatch("Contrabass", 43));
        arrayList.add(new SoundPatch("Tremolo Strings", 44));
        arrayList.add(new SoundPatch("Pizzicato Strings", 45));
        arrayList.add(new SoundPatch("Orchestral Harp", 46));
        arrayList.add(new SoundPatch("Timpani", 47));
        arrayList.add(new SoundPatch("String Ensemble 1", 48));
        arrayList.add(new SoundPatch("String Ensemble 2", 49));
        arrayList.add(new SoundPatch("Synth Strings 1", 50));
        arrayList.add(new SoundPatch("Choir Aahs", 52));
        arrayList.add(new SoundPatch("Voice Oohs", 53));
        arrayList.add(new SoundPatch("Synth Voice", 54));
        arrayList.add(new SoundPatch("Orchestra Hit", 55));
        arrayList.add(new SoundPatch("Trumpet", 56));
        arrayList.add(new SoundPatch("Trombone", 57));
        arrayList.add(new SoundPatch("Tuba", 58));
        arrayList.add(new SoundPatch("Muted Trumpet", 59));
        arrayList.add(new SoundPatch("French Horn", 60));
        arrayList.add(new SoundPatch("Brass Section", 61));
        arrayList.add(new SoundPatch("Synthbrass 1", 62));
        arrayList.add(new SoundPatch("Synthbrass 2", 63));
        arrayList.add(new SoundPatch("Soprano", 64));
        arrayList.add(new SoundPatch("Alto Sax", 65));
        arrayList.add(new SoundPatch("Tenor Sax", 66));
        arrayList.add(new SoundPatch("Baritone Sax", 67));
        arrayList.add(new SoundPatch("Oboe", 68));
        arrayList.add(new SoundPatch("English Horn", 69));
        arrayList.add(new SoundPatch("Bassoon", 70));
        arrayList.add(new SoundPatch("Clarinet", 71));
        arrayList.add(new SoundPatch("Piccolo", 72));
        arrayList.add(new SoundPatch("Flute", 73));
        arrayList.add(new SoundPatch("Recorder", 74));
        arrayList.add(new SoundPatch("Pan Flute", 75));
        arrayList.add(new SoundPatch("Blown Bottle", 76));
        arrayList.add(new SoundPatch("Shakuhachi", 77));
        arrayList.add(new SoundPatch("Whistle", 78));
        arrayList.add(new SoundPatch("Ocarina", 79));
        arrayList.add(new SoundPatch("Synth Lead Square", 80));
        arrayList.add(new SoundPatch("Synth Lead Sawtooth", 81));
        arrayList.add(new SoundPatch("Synth Lead Calliope", 82));
        arrayList.add(new SoundPatch("Synth Lead Chiff", 83));
        arrayList.add(new SoundPatch("Synth Lead Charang", 84));
        arrayList.add(new SoundPatch("Synth Lead Voice", 85));
        arrayList.add(new SoundPatch("Synth Lead Fifths", 86));
        arrayList.add(new SoundPatch("Synth Lead Bass", 87));
        arrayList.add(new SoundPatch("Synth Pad New Age", 88));
        arrayList.add(new SoundPatch("Synth Pad Warm", 89));
        arrayList.add(new SoundPatch("Synth Pad Polysynth", 90));
        arrayList.add(new SoundPatch("Synth Pad Choir", 91));
        arrayList.add(new SoundPatch("Synth Pad Bowed", 92));
        arrayList.add(new SoundPatch("Synth Pad Metallic", 93));
        arrayList.add(new SoundPatch("Synth Pad Halo", 94));
        arrayList.add(new SoundPatch("Synth Pad Sweep", 95));
        arrayList.add(new SoundPatch("FX Rain", 96));
        arrayList.add(new SoundPatch("FX Soundtrack", 97));
        arrayList.add(new SoundPatch("FX Crystal", 98));
        arrayList.add(new SoundPatch("FX Atmosphere", 99));
        arrayList.add(new SoundPatch("FX Brightness", 100));
        arrayList.add(new SoundPatch("FX Goblins", 101));
        arrayList.add(new SoundPatch("FX Echoes", 102));
        arrayList.add(new SoundPatch("FX Sci Fi", 103));
        arrayList.add(new SoundPatch("Sitar", 104));
        arrayList.add(new SoundPatch("Banjo", 105));
        arrayList.add(new SoundPatch("Shamisen", 106));
        arrayList.add(new SoundPatch("Koto", 107));
        arrayList.add(new SoundPatch("Kalimba", 108));
        arrayList.add(new SoundPatch("Bag Pipe", 109));
        arrayList.add(new SoundPatch("Fiddle", 110));
        arrayList.add(new SoundPatch("Shanai", 111));
        arrayList.add(new SoundPatch("Tinkle Bell", 112));
        arrayList.add(new SoundPatch("Steel Drums", 114));
        arrayList.add(new SoundPatch("Melodic Tom", 117));
        arrayList.add(new SoundPatch("Synth Drum", 118));
        reverbIds.add(new SoundPatch("Off", -1));
        reverbIds.add(new SoundPatch("Room", 3));
        reverbIds.add(new SoundPatch("Chamber", 2));
        reverbIds.add(new SoundPatch("Hall", 1));
        reverbIds.add(new SoundPatch("Large Hall", 0));
    }

    /**
     * Sizes playedNotes as 96 plus one slot per metronome patch. Static initializers run in source
     * order, so SOUND_PATCHES is already filled by the block above when this is computed.
     */
    public static final int SOUND_ID_COUNT = (96 + SOUND_PATCHES.size());
    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    public static volatile Synthesizer_Mididriver INSTANCE = null;

    public final Context context;
    public BeatListener beatListener = null;
    public int playedNoteCount = 0;
    /**
     * Notes started by playChord, held in slots 0..playedNoteCount-1 so the next chord can release
     * them. A chord whose notes, plus the bass root, outnumber the slots throws
     * ArrayIndexOutOfBoundsException.
     */
    public final int[] playedNotes = new int[SOUND_ID_COUNT];
    public int currentInstrument = 0;
    /**
     * Percent values in 0..100; setPianoVolume and setBassVolume scale them to 0..127 for the
     * channel.
     */
    public int pianoVolume = 75;
    public int bassVolume = 75;

    public ChordPlayTask chordPlayTask = null;
    public PendingTask pendingTask = null;
    /**
     * Indices into SOUND_PATCHES, restored and range-checked by loadPreferences and sent to the
     * native side by applySoundIds.
     */
    public int beatSoundIndex = 0;
    public int accentSoundIndex = 1;
    public int subBeatSoundIndex = 2;
    public int sequenceCount = 0;
    public int metronomeStartCount = 0;
    public Handler handler = null;
    /**
     * Action codes 0, 1 and 2 select what each ActionRunnable does, and beatRunnable (code 1) is
     * the one posted by startMetronome.
     */
    public final ActionRunnable idleRunnable = new ActionRunnable(this, 0);
    /**
     * new Handler() binds to the Looper of the thread running the constructor. That thread must
     * have a Looper, or construction throws and getInstance returns null.
     */
    public final Handler metronomeHandler = new Handler();
    public final ActionRunnable beatRunnable = new ActionRunnable(this, 1);

    /**
     * Static bridges that let other classes reach these private native metronome calls through an
     * instance.
     */
    public static long lastMeasureNum(Synthesizer_Mididriver synthesizer) {
        return synthesizer.NDK_Metronome_GetLastMeasureNum();
    }

    public static long lastSubBeatNum(Synthesizer_Mididriver synthesizer) {
        return synthesizer.NDK_Metronome_GetLastSubBeatNum();
    }

    public static void waitForNextBeat(Synthesizer_Mididriver synthesizer) {
        synthesizer.NDK_Metronome_WaitForNextBeat();
    }

    /**
     * All array arguments are parallel and hold count entries each; setInstrumentAudioEvents
     * builds them.
     */
    private native void NDK_AddInstrumentAudioEvents(int numOfMeasures, int count, short[] instrumentIds, byte[] notes, byte[] velocities, byte[] channels, boolean[] loopings, byte[] offsets, byte[] volumes);

    private native void NDK_ClearInstrumentAudioEvents();

    private native void NDK_ClearNotesQueuedForNextMetronomeBeat();

    private native boolean NDK_GetPlayInLoop();

    private native boolean NDK_GetRepeatPlayingChordOnFirstBeat();

    private native boolean NDK_IsNotesQueuedForNextMetronomeBeat();

    private native int NDK_Metronome_GetBeatLength();

    private native int NDK_Metronome_GetBeatSubdivision();

    private native int NDK_Metronome_GetBeatsPerMeasure();

    private native boolean NDK_Metronome_GetFirstBeatAccent();

    private native long NDK_Metronome_GetLastBeatNum();

    private native long NDK_Metronome_GetLastMeasureNum();

    private native long NDK_Metronome_GetLastSubBeatNum();

    private native int NDK_Metronome_GetMaxSupportedTempoBPM();

    private native int NDK_Metronome_GetMinSupportedTempoBPM();

    private native boolean NDK_Metronome_GetRunning();

    private native int NDK_Metronome_GetTempoBPM();

    private native int NDK_Metronome_GetVolumeLevel();

    private native boolean NDK_Metronome_SetBeatLength(int beatLength);

    private native boolean NDK_Metronome_SetBeatSubdivision(int subBeatsPerBeat);

    private native boolean NDK_Metronome_SetBeatsPerMeasure(int beatsPerMeasure);

    private native void NDK_Metronome_SetFirstBeatAccent(boolean accentFirstBeat);

    private native void NDK_Metronome_SetMuteStatus(boolean muteStatus);

    private native boolean NDK_Metronome_SetRunning(boolean running, int runMode);

    private native void NDK_Metronome_SetSoundIds(int beatSoundId, int accentSoundId, int subBeatSoundId);

    private native boolean NDK_Metronome_SetTempoBPM(int tempoBPM);

    private native void NDK_Metronome_SetVolumeLevel(int volumeLevel);

    private native void NDK_Metronome_WaitForNextBeat();

    private native void NDK_MidiInit();

    private native void NDK_MidiShutdown();

    /**
     * Static, unlike the other natives, so the static playNote can call it without an instance.
     */
    private static native void NDK_PlayNote(int channel, int note, int velocity);

    private native void NDK_PlayNotesOnNextBeat(int[] notes, int bassNote);

    private native void NDK_SetChannelInstrument(int channel, int instrument);

    private native void NDK_SetChannelVolumeLevel(int channel, int level);

    private native void NDK_SetMasterReverb(int reverbPreset);

    private native void NDK_SetPlayInLoop(boolean playInLoop);

    private native void NDK_SetRepeatPlayingChordOnEachBeat(boolean repeatChord);

    private native void NDK_StopAllNotes(int midiChannel);

    /**
     * Channel 0 at velocity 75. The note is not recorded in playedNotes, so the next playChord
     * does not release it.
     */
    public static void playNote(int noteNumber) {
        NDK_PlayNote(0, noteNumber, 75);
    }

    // Shifts the note by whole octaves into the range 31..42.
    public static int fitNoteRange(int noteNumber) {
        // Example: 60 drops to 48 and then to 36 and stops, while 20 rises to 32. A value already
        // in 31..42 passes both loops untouched.
        while (noteNumber > 42) {
            noteNumber -= 12;
        }
        while (noteNumber < 31) {
            noteNumber += 12;
        }
        return noteNumber;
    }

    /**
     * Numbers labels from 1, so the first entry reads "1. Metronome Click".
     */
    public static ArrayList getSoundPatchLabels() {
        ArrayList patchLabels = new ArrayList();
        for (int i = 0; i < SOUND_PATCHES.size(); i++) {
            patchLabels.add((i + 1) + ". " + ((SoundPatch) SOUND_PATCHES.get(i)).name);
        }
        return patchLabels;
    }

    /**
     * Steps run in order: load the native library, restore settings into native state, push the
     * sound ids chosen in those settings, bind the main-thread handler, then start a background
     * thread running action code 2.
     */
    public Synthesizer_Mididriver(Context context) {
        if (INSTANCE != null) {
            throw new RuntimeException("Use getInstance() method to get the singleton instance of this class.");
        }
        this.context = context;
        // Must come before any native method call, and both loadPreferences and applySoundIds make
        // such calls.
        System.loadLibrary("nativesynthesizer");
        loadPreferences();
        // Follows loadPreferences because it reads the index fields that loadPreferences sets and
        // range-checks.
        applySoundIds();
        this.handler = new Handler(context.getMainLooper());
        new Thread(new ActionRunnable(this, 2)).start();
    }

    /**
     * Double-checked locking: the outer test skips the lock once an instance exists, and the inner
     * test stops two threads from both constructing one.
     */
    public static Synthesizer_Mididriver getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (Synthesizer_Mididriver.class) {
                if (INSTANCE == null) {
                    try {
                        INSTANCE = new Synthesizer_Mididriver(context);
                    } catch (Exception e) {
                        e.printStackTrace();
                        INSTANCE = null;
                    }
                }
            }
        }
        return INSTANCE;
    }

    public final void setBeatSoundIds() {
        // Sends the first two patches as beat and accent and -1 for the sub-beat, without changing
        // the saved index fields.
        NDK_Metronome_SetSoundIds(((SoundPatch) SOUND_PATCHES.get(0)).id, ((SoundPatch) SOUND_PATCHES.get(1)).id, -1);
    }

    public final void applySoundIds() {
        NDK_Metronome_SetSoundIds(((SoundPatch) SOUND_PATCHES.get(this.beatSoundIndex)).id, ((SoundPatch) SOUND_PATCHES.get(this.accentSoundIndex)).id, ((SoundPatch) SOUND_PATCHES.get(this.subBeatSoundIndex)).id);
    }

    public final void setFirstBeatAccent(boolean accentFirstBeat) {
        NDK_Metronome_SetFirstBeatAccent(accentFirstBeat);
    }

    public final void setMuteStatus(boolean muteStatus) {
        NDK_Metronome_SetMuteStatus(muteStatus);
    }

    public final void setTempoBPM(int tempoBPM) {
        NDK_Metronome_SetTempoBPM(tempoBPM);
    }

    public final void setMetronomeVolumeLevel(int volumeLevel) {
        NDK_Metronome_SetVolumeLevel(volumeLevel);
    }

    /**
     * Resets metronomeStartCount, starts the native metronome in the given mode, and posts
     * beatRunnable to run after 1000 ms.
     */
    public final void startMetronome(int runMode) {
        this.metronomeStartCount = 0;
        NDK_Metronome_SetRunning(true, runMode);
        this.metronomeHandler.postDelayed(this.beatRunnable, 1000);
    }

    public final void stopMetronome() {
        NDK_Metronome_SetRunning(false, 0);
        // Removes a beatRunnable that is still pending so no beat action runs after the stop.
        this.metronomeHandler.removeCallbacks(this.beatRunnable);
    }

    /**
     * An empty noteList does nothing. Otherwise the method releases the notes from the previous
     * call, optionally sounds a bass root on channel 1, and then either hands the chord to a new
     * ChordPlayTask or sounds every note at once on channel 0.
     */
    public final void playChord(ArrayList noteList, boolean playBass, boolean playSequenced, int velocity) {
        if (noteList.size() > 0) {
            int size = noteList.size();
            int[] chordNotes = new int[size];
            for (int i = 0; i < size; i++) {
                chordNotes[i] = ((Note) noteList.get(i)).pitch;
            }
            // Copies the recorded notes and clears the count before releasing them, so the chord
            // below can record into the same array from slot 0 onward.
            int[] notes = new int[playedNoteCount];
            System.arraycopy(playedNotes, 0, notes, 0, notes.length);
            playedNoteCount = 0;
            for (int note : notes) {
                // Velocity 0, which in MIDI ends the note. It uses the same +12 shift as the
                // note-on calls below, so the note number matches the one that was started.
                NDK_PlayNote(0, (byte) (note + 12), 0);
            }
            // The first note in the list is taken as the root for the bass.
            int rootNote = chordNotes[0];
            if (playBass) {
                playedNoteCount = 1;
                playedNotes[0] = rootNote;
                // Stops everything on channel 1 before the new bass. Example: root pitch 48
                // becomes 60, which fitNoteRange lowers to 48 and then 36.
                NDK_StopAllNotes(1);
                NDK_PlayNote(1, fitNoteRange((byte) (rootNote + 12)), 75);
            }
            if (playSequenced) {
                // Cancels any running sequence so two sequenced chords never overlap.
                cancelChordPlayTask();
                chordPlayTask = new ChordPlayTask(noteList, 2, false, null, velocity);
                chordPlayTask.execute();
                // Returns before the immediate loop, so in sequenced mode only the bass root (if
                // any) is recorded in playedNotes.
                return;
            }
            for (int note : chordNotes) {
                playedNotes[playedNoteCount] = note;
                playedNoteCount++;
                // Each pitch is raised one octave. The byte cast wraps any sum above 127 to a
                // negative value.
                NDK_PlayNote(0, (byte) (note + 12), 75);
            }
        }
    }

    /**
     * A null or empty list clears any queued notes instead of queuing new ones.
     */
    public final void queueNotesOnNextBeat(ArrayList noteList, boolean withBass) {
        if (noteList == null || noteList.size() == 0) {
            NDK_ClearNotesQueuedForNextMetronomeBeat();
            return;
        }
        int[] notes = new int[noteList.size()];
        for (int i = 0; i < noteList.size(); i++) {
            // Uses Note.toMidi(), whereas playChord reads the pitch field and adds 12.
            notes[i] = ((Note) noteList.get(i)).toMidi();
        }
        // -1 tells the native side that no bass note is wanted.
        int bassNote = -1;
        if (withBass) {
            // The first MIDI note becomes the bass, folded into 31..42; for example, 64 becomes
            // 40.
            bassNote = fitNoteRange(notes[0]);
        }
        NDK_PlayNotesOnNextBeat(notes, bassNote);
    }

    /**
     * Writes under the same keys that loadPreferences reads. Metronome values are read back from
     * the native engine, so the stored settings match what the engine is actually using.
     */
    public final void savePreferences() {
        SharedPreferences.Editor edit = this.context.getSharedPreferences(this.context.getApplicationContext().getPackageName(), Context.MODE_PRIVATE).edit();
        edit.putInt("miPianoVolumeLevel", this.pianoVolume);
        edit.putInt("miBassVolumeLevel", this.bassVolume);
        edit.putInt("keyMetronomeTempoBpm", NDK_Metronome_GetTempoBPM());
        edit.putInt("keyMetronomeCurrentBeatsPerMeasure", NDK_Metronome_GetBeatsPerMeasure());
        edit.putInt("keyMetronomeBeatLength", NDK_Metronome_GetBeatLength());
        edit.putInt("keyMetronomeBeatSubdivision", NDK_Metronome_GetBeatSubdivision());
        edit.putInt("keyMetronomeVolumeLevel", NDK_Metronome_GetVolumeLevel());
        edit.putBoolean("keyMetronomeFirstBeatAccent", NDK_Metronome_GetFirstBeatAccent());
        edit.putInt("mSoundPatchIndexBeat", this.beatSoundIndex);
        edit.putInt("mSoundPatchIndexAccent", this.accentSoundIndex);
        edit.putInt("mSoundPatchIndexSubBeat", this.subBeatSoundIndex);
        // apply() writes to disk in the background; the in-memory preferences change right away.
        edit.apply();
    }

    public final void setBassVolume(int volumePercent) {
        if (volumePercent >= 0 && volumePercent <= 100) {
            this.bassVolume = volumePercent;
            // Example: 75 percent gives 0.75 × 127 = 95.25, truncated to 95. Values outside 0..100
            // are ignored and leave bassVolume unchanged.
            NDK_SetChannelVolumeLevel(1, (int) ((((float) volumePercent) / 100.0f) * 127.0f));
        }
    }

    public final void setInstrument(int programNumber) {
        // Changes only channel 0; the bass on channel 1 keeps its program.
        NDK_SetChannelInstrument(0, programNumber);
        this.currentInstrument = programNumber;
    }

    public final void setPianoVolume(int volumePercent) {
        if (volumePercent >= 0 && volumePercent <= 100) {
            this.pianoVolume = volumePercent;
            // Same scaling as setBassVolume, applied to channel 0.
            NDK_SetChannelVolumeLevel(0, (int) ((((float) volumePercent) / 100.0f) * 127.0f));
        }
    }

    public final void setPlayInLoop(boolean loop) {
        NDK_SetPlayInLoop(loop);
    }

    public final void setRepeatPlayingChordOnEachBeat(boolean repeat) {
        NDK_SetRepeatPlayingChordOnEachBeat(repeat);
    }

    public final void setMasterReverb() {
        // Sends preset 3, which reverbIds labels "Room".
        NDK_SetMasterReverb(3);
    }

    public final void midiInit() {
        // Native setup runs first, then channel 0 gets program 1 and channel 1 gets program 2.
        NDK_MidiInit();
        NDK_SetChannelInstrument(0, 1);
        NDK_SetChannelInstrument(1, 2);
    }

    public final void midiShutdown() {
        // Preferences are saved before NDK_MidiShutdown because savePreferences reads metronome
        // values from the native side.
        cancelChordPlayTask();
        stopMetronome();
        savePreferences();
        NDK_MidiShutdown();
    }

    public final void cancelChordPlayTask() {
        if (chordPlayTask != null) {
            // Cancels with interruption allowed, then drops the reference so the next sequenced
            // chord starts fresh.
            chordPlayTask.cancel(true);
            this.chordPlayTask = null;
        }
    }

    public final void setInstrumentAudioEvents(int numOfMeasures, ArrayList audioEvents) {
        // Clears existing events first, so a zero measure count or an empty list leaves no events
        // loaded.
        NDK_ClearInstrumentAudioEvents();
        if (numOfMeasures > 0) {
            int size = audioEvents.size();
            if (size > 0) {
                short[] instrumentIds = new short[size];
                byte[] notes = new byte[size];
                byte[] velocities = new byte[size];
                byte[] channels = new byte[size];
                boolean[] loopings = new boolean[size];
                byte[] offsets = new byte[size];
                byte[] volumes = new byte[size];
                for (int index = 0; index < size; index++) {
                    // Each event fills the same index of every array, in this order:
                    // measureNumber, beatNumber, subBeatNumber, channel, noteOn and
                    // midiNoteNumber.
                    AudioEvent audioEvent = (AudioEvent) audioEvents.get(index);
                    instrumentIds[index] = audioEvent.measureNumber;
                    notes[index] = audioEvent.beatNumber;
                    velocities[index] = audioEvent.subBeatNumber;
                    channels[index] = audioEvent.channel;
                    loopings[index] = audioEvent.noteOn;
                    offsets[index] = audioEvent.midiNoteNumber;
                    // Every event gets a fixed volume of 75, whatever the event holds.
                    volumes[index] = (byte) 75;
                }
                NDK_AddInstrumentAudioEvents(numOfMeasures, size, instrumentIds, notes, velocities, channels, loopings, offsets, volumes);
            }
        }
    }

    public final void clearInstrumentAudioEvents() {
        NDK_ClearInstrumentAudioEvents();
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
        this.chordPlayTask = null;
        this.pendingTask = null;
    }

    public final boolean getPlayInLoop() {
        return NDK_GetPlayInLoop();
    }

    public final boolean getRepeatPlayingChordOnFirstBeat() {
        return NDK_GetRepeatPlayingChordOnFirstBeat();
    }

    public final boolean isNotesQueuedForNextMetronomeBeat() {
        return NDK_IsNotesQueuedForNextMetronomeBeat();
    }

    public final void loadPreferences() {
        SharedPreferences preferences = this.context.getSharedPreferences(this.context.getApplicationContext().getPackageName(), Context.MODE_PRIVATE);
        // The field takes the stored value before the setter checks it. A stored value outside
        // 0..100 therefore stays in the field, but no channel volume is sent.
        setPianoVolume(this.pianoVolume = preferences.getInt("miPianoVolumeLevel", 75));
        setBassVolume(this.bassVolume = preferences.getInt("miBassVolumeLevel", 75));
        // Defaults apply on first run: 120 BPM, 4 beats per measure, beat length 4, subdivision 1,
        // volume 75, and an accented first beat.
        NDK_Metronome_SetTempoBPM(preferences.getInt("keyMetronomeTempoBpm", 120));
        NDK_Metronome_SetBeatsPerMeasure(preferences.getInt("keyMetronomeCurrentBeatsPerMeasure", 4));
        NDK_Metronome_SetBeatLength(preferences.getInt("keyMetronomeBeatLength", 4));
        NDK_Metronome_SetBeatSubdivision(preferences.getInt("keyMetronomeBeatSubdivision", 1));
        NDK_Metronome_SetVolumeLevel(preferences.getInt("keyMetronomeVolumeLevel", 75));
        NDK_Metronome_SetFirstBeatAccent(preferences.getBoolean("keyMetronomeFirstBeatAccent", true));
        this.beatSoundIndex = preferences.getInt("mSoundPatchIndexBeat", 0);
        this.accentSoundIndex = preferences.getInt("mSoundPatchIndexAccent", 1);
        this.subBeatSoundIndex = preferences.getInt("mSoundPatchIndexSubBeat", 2);
        // Out-of-range stored indices fall back to 0, 1 and 2, which keeps the SOUND_PATCHES
        // lookups in applySoundIds in bounds.
        if (this.beatSoundIndex < 0 || this.beatSoundIndex >= SOUND_PATCHES.size()) {
            this.beatSoundIndex = 0;
        }
        if (this.accentSoundIndex < 0 || this.accentSoundIndex >= SOUND_PATCHES.size()) {
            this.accentSoundIndex = 1;
        }
        if (this.subBeatSoundIndex < 0 || this.subBeatSoundIndex >= SOUND_PATCHES.size()) {
            this.subBeatSoundIndex = 2;
        }
    }

    public final int getBeatLength() {
        return NDK_Metronome_GetBeatLength();
    }

    public final int getBeatSubdivision() {
        return NDK_Metronome_GetBeatSubdivision();
    }

    public final int getBeatsPerMeasure() {
        return NDK_Metronome_GetBeatsPerMeasure();
    }

    public final int getCurrentBeatNumber() {
        // Adds one to the native last beat number after narrowing it from long to int; a last beat
        // of 3 reports 4.
        return ((int) NDK_Metronome_GetLastBeatNum()) + 1;
    }

    public final int getCurrentMeasureNumber() {
        // Same narrowing and plus-one as getCurrentBeatNumber, applied to the measure count.
        return ((int) NDK_Metronome_GetLastMeasureNum()) + 1;
    }

    public final boolean isFirstBeatAccent() {
        return NDK_Metronome_GetFirstBeatAccent();
    }

    public final int getMaxSupportedTempoBPM() {
        return NDK_Metronome_GetMaxSupportedTempoBPM();
    }

    public final int getMinSupportedTempoBPM() {
        return NDK_Metronome_GetMinSupportedTempoBPM();
    }

    public final int getTempoBPM() {
        return NDK_Metronome_GetTempoBPM();
    }

    public final int getMetronomeVolumeLevel() {
        return NDK_Metronome_GetVolumeLevel();
    }

    public final boolean isMetronomeRunning() {
        return NDK_Metronome_GetRunning();
    }

    public final void setBeatLength(int beatLength) {
        // The boolean result from the native setter is discarded, so a rejected beat length goes
        // unreported; the same holds for the two setters below.
        NDK_Metronome_SetBeatLength(beatLength);
    }

    public final void setBeatSubdivision(int subBeatsPerBeat) {
        NDK_Metronome_SetBeatSubdivision(subBeatsPerBeat);
    }

    public final void setBeatsPerMeasure(int beatsPerMeasure) {
        NDK_Metronome_SetBeatsPerMeasure(beatsPerMeasure);
    }
}
