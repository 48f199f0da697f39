/*
 * Lets the Back key close an open search view inside a searchable list dialog before it closes the
 * dialog. When Back is released while the search view is shown or showing, it clears the search
 * text, resets the results filter, hides the search view and consumes the key. In every other case
 * it returns false, and the dialog handles the key as usual.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.google.android.material.search.SearchView;

public final class SearchKeyListener implements DialogInterface.OnKeyListener {
    public final SearchableListDialogFragment fragment;

    public SearchKeyListener(SearchableListDialogFragment searchableListDialogFragment) {
        this.fragment = searchableListDialogFragment;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Other keys and Back key-down events are not handled here, so only the release of Back
        // acts.
        if (keyCode != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        SearchView searchView = fragment.searchView;
        if (!searchView.getCurrentTransitionState().equals(SearchView.TransitionState.SHOWN) && !searchView.getCurrentTransitionState().equals(SearchView.TransitionState.SHOWING)) {
            return false;
        }
        fragment.searchBar.setText("");
        fragment.resultsAdapter.getFilter().filter(null);
        fragment.searchView.hide();
        return true;
    }
}
