package playback;

import app.pg.libsynth_mididriver.Synthesizer_Mididriver;

/**
 * The synthesizer's runnables, by kind: 0 idle (does nothing), 1 the one-second tick that counts the metronome's
 * session and total time while it runs, 2 the worker thread that waits for each beat of the native metronome and
 * hands it to the beat listener on the main thread.
 */
public final class ActionRunnable implements Runnable {
    public final Synthesizer_Mididriver synth;
    public final int kind;

    public ActionRunnable(Synthesizer_Mididriver synth, int kind) {
        this.synth = synth;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                break;
            case 1:
                if (synth.isMetronomeRunning()) {
                    synth.metronomeStartCount++;
                    synth.sequenceCount++;
                    if (synth.beatListener != null) {
                        synth.beatListener.onPlaybackUpdate();
                    }
                    synth.metronomeHandler.postDelayed(this, 1000);
                }
                break;
            default:
                while (true) {
                    Synthesizer_Mididriver.waitForNextBeat(synth);
                    final int measure = (int) Synthesizer_Mididriver.lastMeasureNum(synth) + 1;
                    final int beat = synth.getCurrentBeatNumber();
                    final int subBeat = (int) Synthesizer_Mididriver.lastSubBeatNum(synth) + 1;
                    synth.handler.post(() -> {
                        BeatListener listener = synth.beatListener;
                        if (listener != null && synth.isMetronomeRunning()) {
                            listener.onBeatTick(measure, beat, subBeat);
                        }
                    });
                }
        }
    }
}
