package toggle;

import android.widget.CompoundButton;

import app.ui.ModulationsFragment;

// The app's switch listeners; kind selects the target and the behaviour.
public final class CheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    public CheckedListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (kind) {
            default:
                // Modulations: show or hide the roman numerals of the listed chords
                ((ModulationsFragment) target).refreshDetail(isChecked);
                return;
        }
    }
}
