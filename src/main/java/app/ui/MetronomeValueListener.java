/*
 * Debounces metronome number-picker changes and forwards the final value to the shared
 * synthesizer. Each change cancels the fragment's pending runnable, if there is one, and posts a
 * new DeferredTask on the fragment's handler 500 ms later, so a fast scroll leaves only the last
 * value queued. The task gets this listener, the new value and a code of 1, 2 or 3 for mode 0, 1
 * or any other mode. applyValue turns a final value into a beat length, subdivision or
 * beats-per-measure setting. All modes share the fragment's single pendingRunnable, so a change on
 * one picker also cancels a pending change queued by another.
 */
package app.ui;

import android.util.Log;
import android.widget.NumberPicker;

import app.pg.libsynth_mididriver.Synthesizer_Mididriver;

import java.util.Locale;

import tasks.DeferredTask;

public final class MetronomeValueListener implements NumberPicker.OnValueChangeListener {
    public final int mode;
    public final MetronomeFragment fragment;

    public MetronomeValueListener(MetronomeFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        switch (mode) {
            case 0 -> {
                Log.d("######### FragMetronome", String.format(java.util.Locale.US, "PGPGPG: oldVal: %d, newVal: %d", oldVal, newVal));
                // Without this removal, every intermediate value of a scroll would still be
                // delivered once its 500 ms delay ran out.
                if (fragment.pendingRunnable != null) fragment.handler.removeCallbacks(fragment.pendingRunnable);
                fragment.pendingRunnable = new DeferredTask(this, newVal, 1);
                // Keeping the new task in pendingRunnable lets the next change within 500 ms
                // cancel it.
                fragment.handler.postDelayed(fragment.pendingRunnable, 500);
            }
            case 1 -> {
                Log.d("######### FragMetronome", String.format(java.util.Locale.US, "PGPGPG: oldVal: %d, newVal: %d", oldVal, newVal));
                if (fragment.pendingRunnable != null) fragment.handler.removeCallbacks(fragment.pendingRunnable);
                fragment.pendingRunnable = new DeferredTask(this, newVal, 2);
                fragment.handler.postDelayed(fragment.pendingRunnable, 500);
            }
            default -> {
                Log.d("######### FragMetronome", String.format(java.util.Locale.US, "PGPGPG: oldVal: %d, newVal: %d", oldVal, newVal));
                if (fragment.pendingRunnable != null) fragment.handler.removeCallbacks(fragment.pendingRunnable);
                fragment.pendingRunnable = new DeferredTask(this, newVal, 3);
                fragment.handler.postDelayed(fragment.pendingRunnable, 500);
            }
        }
    }

    /**
     * Mode 0 turns a picker value into a note length, other modes pass the value through
     * unchanged; each branch logs the value before applying it.
     */
    public void applyValue(int pNewVal) {
        switch (mode) {
            case 0 -> {
                Log.d("######### FragMetronome", "PGPGPG: Final Selected Value: " + pNewVal);
                int min_note;
                // Values 1 to 5 give 1, 2, 4, 8 or 16 (2 to the power value minus 1), so 3 gives 4
                // and 5 gives 16; any other value falls back to 4.
                switch (pNewVal) {
                    case 1:
                        min_note = 1;
                        break;
                    case 2:
                        min_note = 2;
                        break;
                    case 3:
                        min_note = 4;
                        break;
                    case 4:
                        min_note = 8;
                        break;
                    case 5:
                        min_note = 16;
                        break;
                    default:
                        min_note = 4;
                        break;
                }
                Synthesizer_Mididriver.getInstance(fragment.getContext()).setBeatLength(min_note);
            }
            // The picker value is the subdivision count as it stands, with no mapping.
            case 1 -> {
                Log.d("######### FragMetronome", "PGPGPG: Final Selected Value: " + pNewVal);
                Synthesizer_Mididriver.getInstance(fragment.getContext()).setBeatSubdivision(pNewVal);
            }
            default -> {
                Log.d("######### FragMetronome", "PGPGPG: Final Selected Value: " + pNewVal);
                // Any mode other than 0 or 1 takes this branch and sets the number of beats in a
                // measure.
                Synthesizer_Mididriver.getInstance(fragment.getContext()).setBeatsPerMeasure(pNewVal);
            }
        }
    }
}
