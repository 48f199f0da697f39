/*
 * Applies a sound picked from a dropdown list to the shared MIDI synthesizer: mode 0 sets the beat
 * sound, mode 1 the accent sound and any other mode the sub-beat sound. The clicked position is
 * stored as that sound's index only when it lies inside SOUND_PATCHES, and applySoundIds is then
 * called. In every mode the text input layout loses focus afterwards, even when the position was
 * rejected.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import app.pg.libsynth_mididriver.Synthesizer_Mididriver;

import com.google.android.material.textfield.TextInputLayout;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Picks which of the three synthesizer indices a click changes; any value other than 0 or 1
     * selects the sub-beat sound.
     */
    public final int mode;
    public final MetronomeFragment fragment;
    public final TextInputLayout layout;

    public ItemClickListener(MetronomeFragment fragment, TextInputLayout layout, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (mode) {
            case 0 -> {
                Synthesizer_Mididriver mididriver = Synthesizer_Mididriver.getInstance(fragment.getContext());
                // Out-of-range positions leave the current beat sound as it was: -1, or a position
                // equal to SOUND_PATCHES.size(), skips both the store and applySoundIds.
                if (position >= 0 && position < Synthesizer_Mididriver.SOUND_PATCHES.size()) {
                    mididriver.beatSoundIndex = position;
                    mididriver.applySoundIds();
                }
                // Runs whether or not the index changed, so the dropdown field gives up focus
                // after every pick.
                layout.clearFocus();
            }
            case 1 -> {
                Synthesizer_Mididriver mididriver = Synthesizer_Mididriver.getInstance(fragment.getContext());
                if (position >= 0 && position < Synthesizer_Mididriver.SOUND_PATCHES.size()) {
                    mididriver.accentSoundIndex = position;
                    mididriver.applySoundIds();
                }
                layout.clearFocus();
            }
            default -> {
                Synthesizer_Mididriver mididriver = Synthesizer_Mididriver.getInstance(fragment.getContext());
                if (position >= 0 && position < Synthesizer_Mididriver.SOUND_PATCHES.size()) {
                    mididriver.subBeatSoundIndex = position;
                    mididriver.applySoundIds();
                }
                layout.clearFocus();
            }
        }
    }
}
