/*
 * Dispatches taps on the player controls by an action code fixed at construction. Each branch
 * reads or changes state on the shared MusicPlayer owner or the synthesizer singleton, then
 * refreshes the affected views. Codes 0 and 1 leave the screen, and 1 does so only after storing a
 * selected chord in ChordSelection. Codes 2 and 6 toggle the metronome and repeat mode. Codes 3 to
 * 5 open settings, open the volume dialog or cycle instruments, and any other code hides the
 * instrument panel.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import app.pg.circleoffifths.R;
import app.pg.libsynth_mididriver.Synthesizer_Mididriver;
import analytics.AnalyticsLogger;
import music.chord.Chord;

public final class ControlClickListener implements View.OnClickListener {
    public final int action;
    public final MusicPlayer owner;

    public ControlClickListener(MusicPlayer controller, int action) {
        this.action = action;
        this.owner = controller;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                // Cancel
                ((Activity) owner.context).onBackPressed();
                break;

            case 1:
                // Accept
                if (owner.currentSelection != null
                        && owner.currentSelection instanceof Chord) {
                    ChordSelection.getInstance().chord =
                            (Chord) owner.currentSelection;
                    ((Activity) owner.context).onBackPressed();
                } else {
                    final String errorMsg = "Please select a chord first";
                    AnalyticsLogger.getInstance().showMessage((Activity) owner.context, errorMsg, false);
                }
                break;

            case 2:
                // Metronome
                if (Synthesizer_Mididriver.getInstance(owner.context).isMetronomeRunning()) {
                    Synthesizer_Mididriver.getInstance(owner.context).stopMetronome();
                    Synthesizer_Mididriver.getInstance(owner.context).queueNotesOnNextBeat(null, false);
                } else {
                    Synthesizer_Mididriver.getInstance(owner.context).startMetronome(0);

                    if (owner.scalePracticeFragment != null) {
                        ScalePracticeFragment frag = ((ScalePracticeFragment) owner.scalePracticeFragment);
                        AnalyticsLogger.getInstance()
                                .showMessage(
                                        frag.getActivity(),
                                        frag.getResources().getString(R.string.txt_msg_metronome_muted),
                                        false);
                    }
                }
                // These three refreshes run after either branch, so the beat text and both buttons
                // follow the new metronome state.
                owner.updateBeatText();
                owner.updateMetronomeButton();
                owner.updatePlayStopIcon();
                break;

            case 3:
                // Setting
                AppHolder.getInstance().navigateTo(AppHolder.MENU_METRONOME);
                break;

            case 4:
                // Vol Control
                owner.showVolumeDialog(owner.context);
                break;

            case 5:
                // Instrument Selector
                if (View.GONE != owner.pianoGuitarStaffContainer.getVisibility()) {
                    owner.currentInstrument = owner.nextInstrument();
                    owner.updateInstrumentView();
                } else {
                    owner.setPianoGuitarStaffVisible(true);
                }
                break;

            case 6:
                // Play mode
                boolean looping = Synthesizer_Mididriver.getInstance(owner.context)
                        .getRepeatPlayingChordOnFirstBeat();
                // The button sets the OPPOSITE mode;
                // current = true; next = false
                // current = false; next = true;
                Synthesizer_Mididriver.getInstance(owner.context).setRepeatPlayingChordOnEachBeat(!looping);

                // Null is queued for the next beat only when repeat is being switched on, that is,
                // when looping was false.
                if (!looping) {
                    Synthesizer_Mididriver.getInstance(owner.context).queueNotesOnNextBeat(null, false);
                }
                owner.updateRepeatIcon(true);

                owner.updatePlayStopIcon();
                break;

            default:
                // Any code outside 0 to 6 acts as the close button of the instrument panel.
                owner.setPianoGuitarStaffVisible(false);
                break;
        }
    }
}
