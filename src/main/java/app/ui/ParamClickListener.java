/*
 * Opens the chooser dialog for one of a ParamSelector's two parameters. Both dialogs read their
 * settings from static fields, so those fields are written just before a new instance is shown.
 * Mode 0 opens RootKeyDialog and hands it the selector's onNoteClick. In modulation mode the
 * dialog is preloaded from the starting chord; otherwise showDialog is given the root note. Other
 * modes copy the selector's items and search hint into SearchableListDialogFragment and route
 * picks to onChordClick.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import chooser.ChooserCallback;
import music.chord.Chord;
import music.chord.ChordItem;

/**
 * Click listener that opens the dialog for parameter 1 (mode 0) or
 * parameter 2 (any other mode) of a {@link ParamSelector}.
 */
public final class ParamClickListener implements View.OnClickListener {
    public final int mode;
    public final ParamSelector selector;
    public final FragmentActivity hostActivity;

    public ParamClickListener(ParamSelector selector, FragmentActivity hostActivity, int mode) {
        this.mode = mode;
        this.selector = selector;
        this.hostActivity = hostActivity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0 -> {
                int paramSelectionMode = selector.mode;
                ChooserCallback onNoteClick = selector.onNoteClick;
                if (ParamSelector.MODE_MODULATION == paramSelectionMode) {
                    FragmentManager fm = hostActivity.getSupportFragmentManager();
                    Chord startingChord = selector.chord;
                    // Flat spelling is the opposite of useSharpNames and is written both as the
                    // dialog's mode and as its selected-root state.
                    boolean useFlats = !selector.useSharpNames;

                    RootKeyDialog.dialogMode = 1;
                    RootKeyDialog.selectedRoot = startingChord.getRoot().name;
                    RootKeyDialog.selectedOctave = startingChord.getRoot().octave;
                    RootKeyDialog.flatMode = useFlats;
                    RootKeyDialog.flatRootSelected = useFlats;
                    // Only a chord type name of exactly "m" counts as minor here.
                    RootKeyDialog.minorChordSelected = startingChord.getTypeName().equals("m");
                    RootKeyDialog.onSelectedCallback = onNoteClick;

                    RootKeyDialog rootKeyDialog = new RootKeyDialog();
                    rootKeyDialog.show(fm, "Test Tag");
                } else {
                    RootKeyDialog.showDialog(hostActivity.getSupportFragmentManager(), selector.rootNote, !selector.useSharpNames, onNoteClick);
                }
            }
            default -> {
                String mSearchHint = selector.searchHint;
                ArrayList<ChordItem> mArrayChoices = selector.items;
                SearchableListDialogFragment.searchHint = mSearchHint;
                // Clearing first keeps the shared static list from piling up items from earlier
                // openings or from other selectors.
                SearchableListDialogFragment.allItems.clear();
                SearchableListDialogFragment.allItems.addAll(mArrayChoices);
                SearchableListDialogFragment.chooserCallback = selector.onChordClick;

                SearchableListDialogFragment frag = new SearchableListDialogFragment();
                frag.show(hostActivity.getSupportFragmentManager(), "DialogSearchableList");
            }
        }
    }
}
