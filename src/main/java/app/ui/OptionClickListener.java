/*
 * Handles a click on a CubeDanceFragment option, using the action code fixed at construction.
 * Action 0 opens a RootKeyDialog to pick an octave, after first setting the dialog's static
 * fields. Any other code flips the fragment between flat and sharp spelling and then redraws its
 * chord labels.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.FragmentManager;

public final class OptionClickListener implements View.OnClickListener {
    public final int action;
    public final CubeDanceFragment target;

    public OptionClickListener(CubeDanceFragment target, int action) {
        this.action = action;
        this.target = target;
    }
    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                final FragmentManager fmanager = target.requireActivity().getSupportFragmentManager();
                final int octave = target.octave;
                final SelectionListener cb = target.octaveCallback;
                // Every static field is reset before each show, so no value from an earlier use of
                // RootKeyDialog carries over. The starting octave and the selection callback come
                // from the fragment.
                RootKeyDialog.dialogMode = 2;
                RootKeyDialog.selectedRoot = "";
                RootKeyDialog.selectedOctave = octave;
                RootKeyDialog.flatMode = false;
                RootKeyDialog.flatRootSelected = false;
                RootKeyDialog.minorChordSelected = false;
                RootKeyDialog.onSelectedCallback = cb;
                new RootKeyDialog().show(fmanager, "Test Tag");
                break;

            default: // Switch flats and sharps
                target.useFlats ^= true;
                target.updateChordLabels();
        }
    }
}
