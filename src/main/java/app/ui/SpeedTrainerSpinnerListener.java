/*
 * Listens to one of two speed-trainer spinners in MetronomeFragment: mode 0 for the bpm-to-change
 * spinner, any other mode for the change-after-bar spinner, as the log lines name them. A
 * selection raises AppHolder's METRONOME_ON event only while the fragment's matching touched flag
 * is set, then clears that flag.
 */
package app.ui;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

public final class SpeedTrainerSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final int mode;
    public final MetronomeFragment fragment;
    public SpeedTrainerSpinnerListener(
            MetronomeFragment metronomeFragment, int mode
    ) {
        this.mode = mode;
        fragment = metronomeFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int index, long id) {
        int eventCode = AppHolder.METRONOME_ON;
        if(mode == 0) {
            Log.d(
                    "######### FragMetronome",
                    "mSpnSpeedTrainerBpmToChange.onItemSelected() called"
            );

            // Clearing the flag right after notifying means one touch yields at most one event;
            // later selections stay silent until the flag is set again.
            if(fragment.bpmToChangeTouched) {

                AppHolder.getInstance().notifyEvent(eventCode);
                fragment.bpmToChangeTouched = false;
            }
        }
        else {
            Log.d(
                    "######### FragMetronome",
                    "mSpnSpeedTrainerChangeBpmAfterBar.onItemSelected() called"
            );
                if(fragment.changeBpmAfterBarTouched) {


                    AppHolder.getInstance().notifyEvent(eventCode);
                    fragment.changeBpmAfterBarTouched = false;
                }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {}
}
