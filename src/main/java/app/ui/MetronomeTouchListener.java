/*
 * Touch handler for the metronome screen, whose behaviour is chosen by mode. Modes 0, 2, 3 and
 * every value above 3 only raise a "touched" flag on the fragment. Change listeners such as
 * ToggleListener check these flags so they act only on user input. Mode 1 starts or stops the
 * metronome on finger down and updates the fragment's play state, counters and display. Every
 * branch returns false, so the view still handles the touch itself.
 */
package app.ui;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import app.pg.libsynth_mididriver.Synthesizer_Mididriver;

public final class MetronomeTouchListener implements View.OnTouchListener {
    public final int mode;
    public final MetronomeFragment owner;

    public MetronomeTouchListener(MetronomeFragment metronomeFragment, int mode) {
        this.mode = mode;
        this.owner = metronomeFragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {

        MetronomeFragment metronomeFragment = this.owner;
        switch (mode) {

            case 0:
                metronomeFragment.firstBeatAccentTouched = true;
                return false;

            case 1:
                // Only the initial press toggles playback; move and up events pass through with no
                // effect.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    Log.d("######### FragMetronome", "btnSync.onTouch() - ACTION_DOWN");
                    if (metronomeFragment.isPlaying) {
                        Synthesizer_Mididriver.getInstance(metronomeFragment.getContext()).stopMetronome();
                        metronomeFragment.isPlaying = false;
                        // Stopping resets the beat and measure displays to zero.
                        metronomeFragment.currentBeatText.setText("0");
                        metronomeFragment.currentMeasureText.setText("0");
                    } else {
                        Synthesizer_Mididriver.getInstance(metronomeFragment.getContext()).startMetronome(0);
                        // The synthesizer's measure number right after starting is stored as
                        // measureOffset.
                        metronomeFragment.measureOffset = Synthesizer_Mididriver.getInstance(metronomeFragment.getContext()).getCurrentMeasureNumber();
                        metronomeFragment.isPlaying = true;
                    }
                    // Both refreshes run after a start or a stop, so the button and elapsed time
                    // reflect the new isPlaying value.
                    metronomeFragment.updatePlayButton();
                    metronomeFragment.updateElapsedTime();
                    return false;
                }
                return false;

            case 2:
                metronomeFragment.speedTrainerTouched = true;
                return false;

            case 3:
                metronomeFragment.bpmToChangeTouched = true;
                return false;
            default:
                metronomeFragment.changeBpmAfterBarTouched = true;
                return false;
        }
    }
}
