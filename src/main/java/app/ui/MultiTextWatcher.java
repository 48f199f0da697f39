/*
 * Reacts to text edits in one of three contexts chosen by kind, with target cast to the matching
 * type. Kind 0 passes a search dialog's current query to its results filter, using null for an
 * empty query. Kind 1 validates a song name typed in SongDialog and enables or greys out that
 * dialog's positive button. Any other kind shows a search view's clear button only while text is
 * present. Only onTextChanged does work.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import app.pg.circleoffifths.R;
import app.pg.libsynth_mididriver.songmanager.SongManager;

import com.google.android.material.search.SearchView;

import androidx.appcompat.app.AlertDialog;

public final class MultiTextWatcher implements TextWatcher {
    public final int kind;
    /**
     * Must be a SearchableListDialogFragment for kind 0, a SongDialog for kind 1 and a SearchView
     * otherwise, or the casts in onTextChanged throw ClassCastException.
     */
    public final Object target;

    public MultiTextWatcher(
            int kind,
            Object target
    ) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String newName;
        View posButtonView;
        switch (kind) {
            case 0: {
                SearchableListDialogFragment dlg =
                        (SearchableListDialogFragment) target;
                // Reads the dialog's search view rather than charSequence, so the filter uses that
                // view's text.
                String newText = dlg.searchView.getText().toString();
                if (TextUtils.isEmpty(newText)) {
                    // An empty query clears the filter with null instead of filtering by an empty
                    // string.
                    dlg.resultsAdapter.filter.filter(null);
                } else {
                    dlg.resultsAdapter.filter.filter(newText);
                }
                break;
            }


            case 1: {
                // only in name check modes 0, 1 and 2
                int modeNameCheckMode = SongDialog.pendingAction;
                boolean newSong = 0 == modeNameCheckMode;
                boolean renameSong = 2 == modeNameCheckMode;
                boolean saveAs = 1 == modeNameCheckMode;
                if (newSong || renameSong || saveAs) {
                    // get the name
                    newName = charSequence.toString().trim();
                     if (newName.isEmpty()) {
                        SongDialog fragment = (SongDialog) target;
                        // empty name → disallow
                        fragment.nameInput.setError(fragment.getResources().getText(R.string.str_err_empty_song_name));
                        posButtonView = ((AlertDialog) fragment.dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE);
                        posButtonView.setEnabled(false);
                        // Multiplying the background by gray dims the disabled button; the valid
                        // branch removes this filter again.
                        posButtonView.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);

                    } else if (SongManager.getInstance().songExists(newName)) {
                        SongDialog fragment = (SongDialog) target;
                        fragment.nameInput.setError(fragment.getResources().getText(R.string.str_err_duplicate_song_name));
                        posButtonView = ((AlertDialog) fragment.dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE);
                        posButtonView.setEnabled(false);
                        posButtonView.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                    } else {
                        SongDialog fragment = (SongDialog) target;
                        // valid name → clear error & enable OK
                        fragment.nameInput.setError("");
                        posButtonView = ((AlertDialog) fragment.dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE);
                        // Only a non-empty name that no existing song uses reaches this branch and
                        // enables the button.
                        posButtonView.setEnabled(true);
                        posButtonView.getBackground().setColorFilter(null);
                    }
                }
                break;
            }
            default: {
                SearchView search = (SearchView) target;
                int length = charSequence.length();
                int visibility = View.VISIBLE;
                // A length can't be negative, so the clear button is hidden only for empty text.
                if (length <= 0) {
                    visibility = View.GONE;
                }
                search.clearButton.setVisibility(visibility);
            break;
            }
        }
    }
    @Override
    public void afterTextChanged(Editable editable) {}

}
