package app.ui;

import android.content.Context;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.TextView;

import app.pg.libsynth_mididriver.Synthesizer_Mididriver;

/**
 * Sends seek bar changes to one synthesizer volume chosen by mode: 0 is piano, 1 is bass and any
 * other value is the metronome. It then refreshes the percentage label. The start and stop
 * tracking callbacks do nothing, so every step takes effect at once.
 */
public final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final Context context;
    public final SeekBar seekBar;
    public final TextView valueView;

    public VolumeSeekListener(Context context, SeekBar seek, TextView text, int mode) {
        this.mode = mode;
        this.context = context;
        this.seekBar = seek;
        this.valueView = text;
    }

    @Override
    public final void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
        switch (mode) {
            case 0:
                Log.d("########", "onProgressChanged() - called");
                Synthesizer_Mididriver.getInstance(context).setPianoVolume(progress);
                MusicPlayer.setPercentText(seekBar, valueView);
                break;

            case 1:
                Log.d("########", "onProgressChanged() - called");
                Synthesizer_Mididriver.getInstance(context).setBassVolume(progress);
                MusicPlayer.setPercentText(seekBar, valueView);
                break;

            default:
                Log.d("########", "onProgressChanged() - called");
                Synthesizer_Mididriver.getInstance(context).setMetronomeVolumeLevel(progress);
                MusicPlayer.setPercentText(seekBar, valueView);
                break;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {}
}
