/*
 * Applies metronome toggle changes to the synthesizer only when the user touched the toggle. Mode
 * 0 sets the first-beat accent, and any other mode handles the speed trainer. Each branch checks
 * and then clears the touched flag that MetronomeTouchListener sets, so checked-state changes made
 * by code are ignored.
 */
package app.ui;

import android.widget.CompoundButton;

import app.pg.libsynth_mididriver.Synthesizer_Mididriver;

// Toggle button listener
public final class ToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final MetronomeFragment owner;

    public ToggleListener(MetronomeFragment metronomeFragment, int mode) {
        this.mode = mode;
        this.owner = metronomeFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        MetronomeFragment metronomeFragment = this.owner;
        switch (mode) {
            case 0:
                if (metronomeFragment.firstBeatAccentTouched) {
                    Synthesizer_Mididriver.getInstance(metronomeFragment.getContext()).setFirstBeatAccent(isChecked);
                    metronomeFragment.firstBeatAccentTouched = false;
                    return;
                }
                return;
            default:
                if (metronomeFragment.speedTrainerTouched) {
                    // Only switching on acts: it raises METRONOME_ON and records the current
                    // measure number as measureOffset. Switching off just clears the flag.
                    if (isChecked) {
                        AppHolder.getInstance().notifyEvent(AppHolder.METRONOME_ON);
                        metronomeFragment.measureOffset = Synthesizer_Mididriver.getInstance(metronomeFragment.getContext()).getCurrentMeasureNumber();
                    }
                    metronomeFragment.speedTrainerTouched = false;
                    return;
                }
                return;
        }
    }
}
