package playback;

import android.os.AsyncTask;

import app.pg.libsynth_mididriver.Synthesizer_Mididriver;

import java.util.ArrayList;

import music.chord.Note;

/**
 * Plays notes one after another in the background: a scale (mode 0) or an interval (mode 1) a step of NOTE_STEP_MS
 * apart, a chord's arpeggio (mode 2) delayMs apart; when looping it starts again after a pause until it is cancelled.
 */
public final class ChordPlayTask extends AsyncTask<Void, Void, Void> {
    public static final int LOOP_PAUSE_MS = 1000;
    public static final int NOTE_STEP_MS = 500;

    public final ArrayList notes;
    public final int mode;
    public final boolean looping;
    public final PendingTask owner;
    public final int delayMs;

    public ChordPlayTask(ArrayList notes, int mode, boolean looping, PendingTask owner, int delayMs) {
        this.notes = new ArrayList(notes);
        this.mode = mode;
        this.looping = looping;
        this.owner = owner;
        this.delayMs = delayMs;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            do {
                for (Object note : notes) {
                    if (isCancelled()) {
                        return null;
                    }
                    Synthesizer_Mididriver.playNote(((Note) note).toMidi());
                    Thread.sleep(mode == 2 ? Math.max(0, delayMs) : NOTE_STEP_MS);
                }
                if (looping) {
                    Thread.sleep(LOOP_PAUSE_MS);
                }
            } while (looping && !isCancelled());
        } catch (InterruptedException e) {
            // cancelled while waiting
        }
        return null;
    }
}
