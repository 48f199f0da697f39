package playback;

/** Receives the metronome's beats from Synthesizer_Mididriver, on the main thread. */
public interface BeatListener {
    /** A sub-beat was reached; all numbers count from 1 (subBeat 1 is the beat itself). */
    void onBeatTick(int measure, int beat, int subBeat);

    /** Called every second while the metronome runs, after the elapsed times were counted. */
    void onPlaybackUpdate();
}
