/*
 * Handles a button of the song dialog. A listener built with which 0 does nothing. Any other value
 * dismisses the dialog, reads the chosen beat and sub-beat counts from the tags of the selected
 * views, and acts on the song manager according to SongDialog.pendingAction: 0 creates a new song,
 * 1 saves a copy under a new name, 2 renames the current song and 3 changes its time signature. On
 * success, the composer fragment held by the active callback gets the manager's current song and
 * refreshes its info and chord adapter. A success or failure message is shown either way.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;

import app.pg.libsynth_mididriver.songmanager.Song;
import app.pg.libsynth_mididriver.songmanager.SongManager;

import analytics.AnalyticsLogger;
import files.FileHelper;
import chooser.ChooserCallback;

import java.util.ArrayList;

public final class SongDialogClickListener implements DialogInterface.OnClickListener {
    public final int which;
    public final SongDialog owner;

    public SongDialogClickListener(SongDialog owner, int which) {
        this.which = which;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int button) {
        switch (this.which) {
            case 0:
                break;
            default: {
                SongDialog fragment = this.owner;
                fragment.dismiss();
                // The SubBeatInfo tags of the selected views supply the counts used by actions 0
                // and 3.
                int beats = ((SubBeatInfo) fragment.beatViews[fragment.beatIndex].getTag()).offset;
                int subBeats = ((SubBeatInfo) fragment.subBeatViews[fragment.subBeatIndex].getTag()).offset;
                // With no active callback, the dialog just closes and nothing changes. A
                // pendingAction outside 0 to 3 has the same effect.
                if (SongDialog.activeCallback != null) {
                    int action = SongDialog.pendingAction;
                    boolean success = true;
                    if (action == 0) {
                        SongManager manager = SongManager.getInstance();
                        Context context = fragment.getContext();
                        String name = fragment.nameInput.getEditText().getText().toString();
                        String author = fragment.authorInput.getEditText().getText().toString();
                        // A name already in the list fails the action without saving or changing
                        // anything.
                        if (!manager.songExists(name)) {
                            // The current song is written out before it is replaced so its edits
                            // are kept. The new song starts from fixed defaults plus the chosen
                            // beat counts.
                            SongManager.saveSong(context, manager.currentSong);
                            manager.currentSong = new Song(name, author, "C4", "Major", 120, beats, 4, subBeats, 1);
                            // The new name goes right after the current one, clamped to the end of
                            // the list. With three names and index 2 it is inserted at 3; an index
                            // past the end, such as 5, becomes 6 and is clamped to 3.
                            int index = ++manager.currentIndex;
                            ArrayList names = manager.songNames;
                            if (index > names.size()) {
                                manager.currentIndex = names.size();
                            }
                            names.add(manager.currentIndex, name);
                        } else {
                            success = false;
                        }
                        ChooserCallback callback = SongDialog.activeCallback;
                        // The composer takes the manager's current song and its adapter is reset,
                        // so the editor shows the song just created.
                        if (success) {
                            ((ComposerFragment) callback.target).currentSong = SongManager.getInstance().currentSong;
                            ((ComposerFragment) callback.target).updateSongInfo();
                            ComposerFragment editor = (ComposerFragment) callback.target;
                            editor.chordAdapter.setSong(editor.currentSong);
                            AnalyticsLogger.getInstance().showMessage(((ComposerFragment) callback.target).getActivity(), "New song created successfully", false);
                            break;
                        }
                        AnalyticsLogger.getInstance().showMessage(((ComposerFragment) callback.target).getActivity(), "Failed to create new song!", false);
                        break;
                    }
                    if (1 == action) {
                        SongManager manager = SongManager.getInstance();
                        Context context = fragment.getContext();
                        String name = fragment.nameInput.getEditText().getText().toString();
                        String author = fragment.authorInput.getEditText().getText().toString();
                        if (!manager.songExists(name)) {
                            SongManager.saveSong(context, manager.currentSong);
                            // A copy of the current song takes the new name and author, leaving
                            // the saved original under its old name.
                            Song song = new Song(manager.currentSong);
                            song.SetSongName(name);
                            song.SetAuthor(author);
                            manager.currentSong = song;
                            int index = ++manager.currentIndex;
                            ArrayList names = manager.songNames;
                            if (index > names.size()) {
                                manager.currentIndex = names.size();
                            }
                            names.add(manager.currentIndex, name);
                        } else {
                            success = false;
                        }
                        ChooserCallback callback = SongDialog.activeCallback;
                        if (success) {
                            ((ComposerFragment) callback.target).currentSong = SongManager.getInstance().currentSong;
                            ((ComposerFragment) callback.target).updateSongInfo();
                            ComposerFragment editor = (ComposerFragment) callback.target;
                            editor.chordAdapter.setSong(editor.currentSong);
                            AnalyticsLogger.getInstance().showMessage(((ComposerFragment) callback.target).getActivity(), "Song saved successfully", false);
                            break;
                        }
                        AnalyticsLogger.getInstance().showMessage(((ComposerFragment) callback.target).getActivity(), "Failed to save song!", false);
                        break;
                    }
                    if (2 == action) {
                        SongManager manager = SongManager.getInstance();
                        Context context = fragment.getContext();
                        String name = fragment.nameInput.getEditText().getText().toString();
                        String author = fragment.authorInput.getEditText().getText().toString();
                        if (!manager.songExists(name)) {
                            // The file under the old name is deleted and the list entry at
                            // currentIndex is overwritten. No file is written for the new name
                            // here.
                            FileHelper.delete(SongManager.getSongFile(context, manager.currentSong.GetSongName()));
                            manager.songNames.set(manager.currentIndex, name);
                            manager.currentSong.SetSongName(name);
                            manager.currentSong.SetAuthor(author);
                        } else {
                            success = false;
                        }
                        ChooserCallback callback = SongDialog.activeCallback;
                        if (success) {
                            ((ComposerFragment) callback.target).currentSong = SongManager.getInstance().currentSong;
                            ((ComposerFragment) callback.target).updateSongInfo();
                            ComposerFragment editor = (ComposerFragment) callback.target;
                            editor.chordAdapter.setSong(editor.currentSong);
                            AnalyticsLogger.getInstance().showMessage(((ComposerFragment) callback.target).getActivity(), "Song renamed successfully", false);
                            break;
                        }
                        AnalyticsLogger.getInstance().showMessage(((ComposerFragment) callback.target).getActivity(), "Failed to rename song!", false);
                        break;
                    }
                    if (3 == action) {
                        // Choosing the same counts as the dialog's song is treated as a failure.
                        // Otherwise the manager's current song takes the new signature.
                        if (beats == SongDialog.currentSong.GetNumOfBeatsPerMeasure()
                                && subBeats == SongDialog.currentSong.GetNumOfSubBeatsPerBeat()) {
                            success = false;
                        } else {
                            SongManager.getInstance().currentSong.UpdateTimeSignature(beats, subBeats);
                        }
                        ChooserCallback callback = SongDialog.activeCallback;
                        if (success) {
                            ((ComposerFragment) callback.target).currentSong = SongManager.getInstance().currentSong;
                            ((ComposerFragment) callback.target).updateSongInfo();
                            ComposerFragment editor = (ComposerFragment) callback.target;
                            editor.chordAdapter.setSong(editor.currentSong);
                            AnalyticsLogger.getInstance().showMessage(((ComposerFragment) callback.target).getActivity(), "Time signature changed successfully", false);
                            break;
                        }
                        AnalyticsLogger.getInstance().showMessage(((ComposerFragment) callback.target).getActivity(), "Failed to changed time signature!", false);
                    }
                }
                break;
            }
        }
    }
}
