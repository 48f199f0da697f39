/*
 * Sends touches on the app's note, chord and control views to the screen object that kind names:
 * onTouch casts target to that kind's type and acts only on ACTION_DOWN. Kinds 1 and 4 only record
 * the pressed item and return false, so the gesture is not consumed here. The other kinds return
 * true for both down and up, so the view's own touch handling skips those steps, and they return
 * false for any other action. Fragment fields and AppState are written directly, so target must
 * have the type its kind expects or the cast fails.
 */
package touch;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.pg.libscalechordprogression.FragPiano;
import app.pg.libsynth_mididriver.Synthesizer_Mididriver;
import app.ui.AppState;
import app.ui.ChordTag;
import app.ui.CubeDanceFragment;
import app.ui.FragCircleOfFifth;
import app.ui.IndexedItemTag;
import app.ui.MusicPlayer;
import app.ui.ScalePracticeFragment;
import app.ui.TempoController;
import music.chord.Note;

/**
 * The app's touch listeners; kind selects the target and behaviour: 1 a note of the Circle of Fifths (kept for
 * the rotation layer underneath, which plays its chord on release), 2 a chord of the Cube Dance, 3 a diatonic chord
 * label of the Piano, 4 a note of the Scale Practice circle (kept likewise), 5 the play/stop button of the music play
 * area, 6 the tap-tempo card of the metronome.
 */
public final class NoteTouchListener implements View.OnTouchListener {
    /**
     * Any value outside 1 to 6 falls to the default branch, which ignores the touch and returns
     * false.
     */
    public final int kind;
    public final Object target;

    public NoteTouchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** The plain note name of a label shown with the display signs. */
    private static String noteName(View view) {
        // Turns the sharp and flat signs back into ASCII, e.g. a label B♭ becomes Bb, the form
        // that is then parsed as a note name.
        return ((TextView) view).getText().toString().replace('\u266f', '#').replace('\u266d', 'b');
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (kind) {
            case 1: {
                if (MotionEvent.ACTION_DOWN == event.getAction()) {
                    FragCircleOfFifth fragment = (FragCircleOfFifth) target;
                    fragment.selectedIndex = ((IndexedItemTag) view.getTag()).index;
                    fragment.lastKey = noteName(view);
                }
                return false;
            }
            case 2: {
                if (MotionEvent.ACTION_DOWN == event.getAction()) {
                    CubeDanceFragment fragment = (CubeDanceFragment) target;
                    ChordTag tag = (ChordTag) view.getTag();
                    // -1 means no chord is highlighted yet; otherwise the previous chord view
                    // loses its highlight before the tapped one gets it, so at most one stays
                    // marked.
                    if (-1 != fragment.selectedIndex) {
                        AppState.applyRoundedBackground(fragment.requireContext(), fragment.chordViews[fragment.selectedIndex], false);
                    }
                    fragment.selectedIndex = tag.index;
                    AppState.applyRoundedBackground(fragment.requireContext(), view, true);
                    fragment.musicPlayer.showChord(tag.chord, true);
                    return true;
                }
                // Consumes the up as well, so the finished tap is handled only here; moves and
                // cancels return false.
                return MotionEvent.ACTION_UP == event.getAction();
            }
            case 3: {
                if (MotionEvent.ACTION_DOWN == event.getAction()) {
                    FragPiano fragment = (FragPiano) target;
                    // The chord goes into shared AppState before updateChordNotes runs and before
                    // its notes are copied for playback.
                    AppState.pianoChord = ((ChordTag) view.getTag()).chord;
                    FragPiano.updateChordNotes(fragment);
                    Synthesizer_Mididriver.getInstance(view.getContext()).playChord(AppState.pianoChord.copyNotes(), false, false, 0);
                    return true;
                }
                return MotionEvent.ACTION_UP == event.getAction();
            }
            case 4: {
                if (MotionEvent.ACTION_DOWN == event.getAction()) {
                    ScalePracticeFragment fragment = (ScalePracticeFragment) target;
                    // rootName keeps the label as shown, signs included, while pressedNote adds
                    // the scale root's octave to the plain name, e.g. F♯ with octave 4 becomes
                    // F#4.
                    fragment.rootName = ((TextView) view).getText().toString();
                    fragment.pressedNote = Note.parse(noteName(view) + ScalePracticeFragment.scaleRoot.octave);
                }
                return false;
            }
            case 5: {
                if (MotionEvent.ACTION_DOWN == event.getAction()) {
                    MusicPlayer player = (MusicPlayer) target;
                    Synthesizer_Mididriver synth = Synthesizer_Mididriver.getInstance(player.context);
                    // A playing chord stops. Otherwise, if notes wait for the next beat of a
                    // running metronome that repeats on the first beat, null is queued in their
                    // place and the icon is refreshed. Otherwise the selected notes play.
                    if (player.chordPlaying) {
                        player.stopPlayingChord();
                    } else if (synth.isNotesQueuedForNextMetronomeBeat() && synth.getRepeatPlayingChordOnFirstBeat()
                            && synth.isMetronomeRunning()) {
                        synth.queueNotesOnNextBeat(null, false);
                        player.updatePlayStopIcon();
                    } else {
                        player.playSelectedNotes();
                    }
                    return true;
                }
                return MotionEvent.ACTION_UP == event.getAction();
            }
            case 6: { // tempo from the time between two taps; a pause over 2 s starts anew
                if (MotionEvent.ACTION_DOWN == event.getAction()) {
                    TempoController controller = (TempoController) target;
                    long now = SystemClock.uptimeMillis();
                    // A new session starts when the flag is set or more than 2000 ms passed since
                    // the last tap; that tap only records the time.
                    if (controller.tapSessionActive || now - controller.lastTapTime > 2000) {
                        controller.firstTapTime = now;
                        controller.tapSessionActive = false;
                    } else {
                        // The gap to the previous tap is one beat, e.g. 500 ms gives 60000 / 500 =
                        // 120 bpm, then clamped to minTempo..maxTempo; Math.max(1, ...) keeps a 0
                        // ms gap from dividing by zero.
                        int bpm = (int) (60000 / Math.max(1, now - controller.lastTapTime));
                        controller.tempoBpm = Math.max(controller.minTempo, Math.min(controller.maxTempo, bpm));
                        controller.updateTempoDisplay(true);
                    }
                    // Recorded on every down, so each tap is measured against the one just before
                    // it.
                    controller.lastTapTime = now;
                    return true;
                }
                return MotionEvent.ACTION_UP == event.getAction();
            }
            default:
                return false;
        }
    }
}
