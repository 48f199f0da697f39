package app.ui;

import android.content.Context;
import android.content.DialogInterface;

import app.pg.libsynth_mididriver.Synthesizer_Mididriver;
import app.pg.libsynth_mididriver.songmanager.SongManager;

/**
 * Copies the synth's tempo to the composer's button and current song whenever the tempo dialog
 * closes, confirmed or cancelled.
 */
public final class TempoDismissListener implements DialogInterface.OnDismissListener {

    private final Context context;

    private final ComposerFragment owner;

    /**
     * Object that applies the tempo to the composer when the
     * tempo dialog is dismissed.
     */
    public TempoDismissListener(final ComposerFragment owner,
                                final Context ctx) {
        this.owner = owner;
        this.context = ctx;
    }

    /**
     * @param dialogInterface          The dialog that was dismissed.
     */
    @Override
    public void onDismiss(final DialogInterface dialogInterface) {
        final int tempo = Synthesizer_Mididriver.getInstance(context).getTempoBPM();
        owner.tempoButton.setText(String.valueOf(tempo));

        // Update the current song being edited global tempo.
        SongManager.getInstance()
            .currentSong.SetTempoBpm(tempo);
        // Re-read after setting the tempo so the composer refers to the song manager's current
        // song.
        owner.currentSong =
            SongManager.getInstance().currentSong;
    }
}
