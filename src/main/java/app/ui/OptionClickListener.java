package app.ui;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import tasks.UpdateTask;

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
                final FragmentManager fmanager = target.S().getSupportFragmentManager();
                final int octave = target.octave;
                final UpdateTask cb = target.updateTask;
                ChordEditorFragment.mode = 2;
                ChordEditorFragment.initialText = "";
                ChordEditorFragment.octave = octave;
                ChordEditorFragment.editExisting = false;
                ChordEditorFragment.appendMode = false;
                ChordEditorFragment.insertMode = false;
                ChordEditorFragment.onSelectedCallback = cb;
                new ChordEditorFragment().b0(fmanager, "Test Tag");
                break;

            default: // Switch flats and sharps
                target.useFlats ^= true;
                target.updateChordLabels();
        }
    }
}
