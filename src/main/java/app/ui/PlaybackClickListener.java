/*
 * Dispatches the composer screen's buttons by mode. Mode 0 toggles playback; 1 and 2 step to the
 * previous or next saved song, wrapping around. Mode 3 opens a tempo bottom sheet, 4 the key
 * dialog and 5 the volume dialog; 6 reveals or cycles instruments, and any other mode toggles
 * looping. Playback turns the fragment's current Song into AudioEvent note-on and note-off
 * entries, gives them to the Synthesizer_Mididriver singleton and starts its metronome. A song
 * switch saves the outgoing song through SongManager, loads the next one, and then updates the
 * fragment, the synth and the chord adapter.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import analytics.AnalyticsLogger;

import app.pg.circleoffifths.R;
import app.pg.libsynth_mididriver.Synthesizer_Mididriver;
import app.pg.libsynth_mididriver.songmanager.Song;
import app.pg.libsynth_mididriver.songmanager.SongManager;

import playback.AudioEvent;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.Objects;

import music.chord.Chord;
import music.chord.Note;

public final class PlaybackClickListener implements View.OnClickListener {

    public final int mode;
    public final ComposerFragment fragment;

    public PlaybackClickListener(ComposerFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:  // START/STOP PLAYBACK
                Synthesizer_Mididriver synth = Synthesizer_Mididriver.getInstance(fragment.getContext());
                // The metronome running flag serves as the playback state, so the same button both
                // starts and stops.
                if (synth.isMetronomeRunning()) {
                    synth.stopMetronome();
                    fragment.updatePlayButton();
                } else {
                    Song cs = fragment.currentSong;
                    ArrayList<AudioEvent> events = new ArrayList<>();
                    // -1 means no bass note is sounding yet. Otherwise it holds the last bass MIDI
                    // number, so that note can be switched off when the next chord begins.
                    int bassNoteMidi = -1;
                    if (cs != null) {
                        // Visits every slot in measure, beat, sub-beat order, so events come out
                        // in time order. Example: 4 measures of 4 beats with 2 sub-beats gives 32
                        // slots. Slots with a null chord add nothing, so a bass note lasts until
                        // the next chord.
                        for (int n = 0; n < cs.GetNumOfMeasures(); n++) {
                            for (int i = 0; i < cs.GetNumOfBeatsPerMeasure(); i++) {
                                for (int j = 0; j < cs.GetNumOfSubBeatsPerBeat(); j++) {
                                    Chord chord = cs.GetChord(n, i, j);
                                    if (null != chord) {
                                        Note root = chord.getRoot();
                                        ArrayList<Note> voices = chord.copyNotes();

                                        // turn off the previous chord in this voice
                                        if (-1 != bassNoteMidi) {
                                            // The note-off lands at the new chord's position. Bass
                                            // events carry 1 in the fourth field, and chord voices
                                            // carry 0.
                                            events.add(new AudioEvent((short) n, (byte) i, (byte) j, (byte) 1, false, (byte) (bassNoteMidi)));
                                        }

                                        // now make the voice and add to EventList
                                        bassNoteMidi = Synthesizer_Mididriver.fitNoteRange(root.toMidi());
                                        events.add(new AudioEvent((short) n, (byte) i, (byte) j, (byte) 1, true, (byte) (bassNoteMidi)));

                                        // Chord voices get note-on events only, at the chord's
                                        // slot.
                                        for (Note note : voices)
                                            events.add(new AudioEvent((short) n, (byte) i, (byte) j, (byte) 0, true, note.toMidi()));
                                    }
                                }
                            }
                        }
                    }
                    // Song settings reach the synth before the event list is loaded and the
                    // metronome starts from 0.
                    fragment.applySongToSynth();
                    synth.setInstrumentAudioEvents(fragment.currentSong.GetNumOfMeasures(), events);
                    synth.startMetronome(0);
                    fragment.updatePlayButton();
                }
                break;

            case 1:  // PREVIOUS SONG
            {
                SongManager sm = SongManager.getInstance();
                Context ctx = fragment.getContext();
                ArrayList<String> songNames = sm.songNames;
                // With one song or none there is nothing to switch to, so no save or load happens.
                if (songNames.size() > 1) {
                    // The outgoing song is saved before it is replaced, so its edits persist.
                    SongManager.saveSong(ctx, sm.currentSong);
                    sm.currentIndex--;
                    // Wraps backward: from index 0 with three songs, the index becomes 2.
                    if (sm.currentIndex < 0) sm.currentIndex = songNames.size() - 1;
                    sm.currentSong = SongManager.loadSong(ctx, songNames.get(sm.currentIndex));
                    // The fragment reads the song back from the manager, so both refer to the same
                    // loaded object.
                    fragment.currentSong = SongManager.getInstance().currentSong;
                    fragment.applySongToSynth();
                    fragment.updateSongInfo();
                    fragment.chordAdapter.setSong(fragment.currentSong);
                }
            }
            break;

            case 2:  // NEXT SONG
            {
                SongManager sm = SongManager.getInstance();
                Context ctx = fragment.getContext();
                ArrayList<String> songNames = sm.songNames;
                if (songNames.size() > 1) {
                    SongManager.saveSong(ctx, sm.currentSong);
                    sm.currentIndex++;
                    // Wraps forward: stepping past the last index returns to 0.
                    if (sm.currentIndex >= songNames.size()) sm.currentIndex = 0;
                    sm.currentSong = SongManager.loadSong(ctx, songNames.get(sm.currentIndex));
                    fragment.currentSong = SongManager.getInstance().currentSong;
                    fragment.applySongToSynth();
                    fragment.updateSongInfo();
                    fragment.chordAdapter.setSong(fragment.currentSong);
                }
            }
            break;

            case 3:  // BPM
            {
                Context context = fragment.getContext();
                // getContext is null while the fragment is detached; the tap then does nothing.
                if (null != context) {
                    // create the tempo controller if needed
                    if (null == fragment.tempoController) {
                        fragment.tempoController = new TempoController();
                    }
                    if (null == fragment.tempoDialog) {
                        fragment.tempoDialog = new com.google.android.material.bottomsheet.BottomSheetDialog(context);
                        LayoutInflater inflater = LayoutInflater.from(context);
                        View bottomSheet = inflater.inflate(R.layout.dialog_tempo_adjust,
                                (ViewGroup) ((Activity) context).getWindow().getDecorView().getRootView(), false);
                        fragment.tempoDialog.setContentView(bottomSheet);
                        fragment.tempoController.setupViews(fragment.requireActivity(), Objects.requireNonNull(fragment.tempoDialog.findViewById(R.id.view_group_metronome_tempo_control)));

                        // This must follow setContentView, because the sheet container that
                        // carries the behavior is the inflated view's parent only after it is
                        // installed.
                        BottomSheetBehavior<View> sheetBehavior = BottomSheetBehavior.from((View) bottomSheet.getParent());
                        fragment.tempoDialog.setOnShowListener(new DialogShowListener(sheetBehavior, bottomSheet, 0));
                        fragment.tempoDialog.setOnDismissListener(new TempoDismissListener(fragment, context));
                    }

                    // refresh the tempo and show the dialog
                    fragment.tempoController.tempoBpm = Synthesizer_Mididriver.getInstance(fragment.tempoController.activity).getTempoBPM();
                    fragment.tempoController.updateTempoDisplay(true);
                    // Avoids calling show on a sheet that is already visible.
                    if (!fragment.tempoDialog.isShowing())
                        fragment.tempoDialog.show();
                }
            }
            break;

            case 4:  // KEY
                SongDialog.showSongDialog(fragment.requireActivity(), fragment.currentSong, 3, fragment.songMenuCallback);
                break;

            case 5:  // VOLUME
                fragment.playAreaController.showVolumeDialog(fragment.getContext());
                break;

            case 6:  // INSTRUMENT
                // While the instrument area is hidden, the first tap only reveals it; later taps
                // cycle instruments.
                boolean instrumentsShown = View.GONE != fragment.playAreaController.pianoGuitarStaffContainer.getVisibility();
                MusicPlayer pc = fragment.playAreaController;
                if (!instrumentsShown) {
                    pc.setPianoGuitarStaffVisible(true);
                } else {
                    pc.currentInstrument = pc.nextInstrument();
                    pc.updateInstrumentView();
                    // The icon shows the instrument the next tap will switch to, not the current
                    // one.
                    fragment.instrumentButton.setIconResource(MusicPlayer.instrumentIcon(pc.nextInstrument()));
                }
                break;

            default:    // LOOP
                // Flips the synth's loop flag, shows "Loop off" or "Loop on", and then refreshes
                // the loop button's tint.
                if (Synthesizer_Mididriver.getInstance(fragment.getContext()).getPlayInLoop()) {
                    Synthesizer_Mididriver.getInstance(fragment.getContext()).setPlayInLoop(false);
                    AnalyticsLogger.getInstance().showMessage(fragment.getActivity(), "Loop"+" off", false);
                } else {
                    Synthesizer_Mididriver.getInstance(fragment.getContext()).setPlayInLoop(true);
                    AnalyticsLogger.getInstance().showMessage(fragment.getActivity(), "Loop"+" on", false);
                }
                fragment.updateLoopTint();
                break;
        }
    }
}
