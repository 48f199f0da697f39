package app.ui;

import be.tarsos.dsp.AudioEvent;
import be.tarsos.dsp.pitch.PitchDetectionHandler;
import be.tarsos.dsp.pitch.PitchDetectionResult;

import music.chord.Note;
import pg.app.libcommonview.PgViewPiano;

// The app's merged callbacks; kind selects the target and behaviour. Kind 0: the play area's piano-view tap listener,
// which shows and plays the tapped note in its MusicPlayer. Kind 1: the pitch handler of the Scale Practice
// microphone pipeline, which keeps the last pitch found (Hz, -1 for none) in the PitchPipeline for the needle.
public final class PianoTapListener implements PitchDetectionHandler, PgViewPiano.TapListener {
    /**
     * Kind 0 needs a MusicPlayer target and kind 1 a PitchPipeline; the casts throw otherwise.
     */
    public final int kind;
    public final Object target;

    public PianoTapListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void handlePitch(PitchDetectionResult result, AudioEvent audioEvent) {
        // Each callback acts only for its own kind. A listener of another kind ignores it.
        switch (kind) {
            case 1:
                ((PitchPipeline) target).lastPitch = result.getPitch();
                return;
            default:
                return;
        }
    }

    @Override
    public void onTap(Note note) {
        switch (kind) {
            case 0:
                ((MusicPlayer) target).showNote(note, true);
                return;
            default:
                return;
        }
    }
}
