package controls;

import android.widget.SeekBar;

import app.pg.libsynth_mididriver.Synthesizer_Mididriver;
import app.ui.MetronomeFragment;
import app.ui.TempoController;

// The app's seek bar listeners; kind selects the target and the behaviour.
public final class TempoSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final int kind;
    public final Object target;

    public TempoSeekListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made from code are ignored, so setting the bar programmatically never feeds back
        // into the volume or tempo.
        if (!fromUser) {
            return;
        }
        // Any kind other than 1 is handled as the tempo bar.
        switch (kind) {
            case 1: {
                // the metronome's volume
                MetronomeFragment fragment = (MetronomeFragment) target;
                Synthesizer_Mididriver.getInstance(fragment.getContext()).setMetronomeVolumeLevel(progress);
                break;
            }
            default: {
                // 2: the tempo, from the lowest supported one at the start of the bar
                TempoController controller = (TempoController) target;
                // The bar starts at 0, so minTempo is added: with minTempo 40, progress 80 gives
                // 120 bpm.
                controller.tempoBpm = progress + controller.minTempo;
                controller.updateTempoDisplay(true);
                break;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
