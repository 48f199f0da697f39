package actions;

import android.content.Context;
import android.content.DialogInterface;

import app.pg.libsynth_mididriver.songmanager.SongManager;
import app.ui.ComposerFragment;

// The app's dialog button listeners; kind selects the target and the behaviour.
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Every kind lands here, so the deletion below runs whatever kind is given.
        switch (kind) {
            default: {
                // 2: the composer's song deletion confirmed: the song and its file go, the next song (or the
                // previous one, when it was the last) becomes the current one
                ComposerFragment fragment = (ComposerFragment) target;
                SongManager manager = SongManager.getInstance();
                Context context = fragment.getContext();
                // The file is deleted while the name is still in the list, since the name is what
                // locates it.
                SongManager.getSongFile(context, manager.songNames.get(manager.currentIndex)).delete();
                manager.songNames.remove(manager.currentIndex);
                // Deleting the last song moves to the new last one. For example, with three songs
                // and index 2 deleted, the index becomes 1. At least one song must remain.
                if (manager.currentIndex >= manager.songNames.size()) {
                    manager.currentIndex = manager.songNames.size() - 1;
                }
                manager.currentSong = SongManager.loadSong(context, manager.songNames.get(manager.currentIndex));
                // The fragment's song, the synth and the chord list then follow the new current
                // song.
                fragment.currentSong = manager.currentSong;
                fragment.applySongToSynth();
                fragment.updateSongInfo();
                fragment.chordAdapter.setSong(fragment.currentSong);
                break;
            }
        }
    }
}
