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
        if (keyCode != 4 || keyEvent.getAction() != 1) {
            return false;
        }
        SearchableListDialogFragment searchableListWithSearch = this.fragment;
        SearchView searchView = searchableListWithSearch.searchView;
        if (!searchView.getCurrentTransitionState().equals(SearchView.TransitionState.SHOWN) && !searchView.getCurrentTransitionState().equals(SearchView.TransitionState.SHOWING)) {
            return false;
        }
        searchableListWithSearch.searchBar.setText("");
        searchableListWithSearch.resultsAdapter.getFilter().filter(null);
        searchableListWithSearch.searchView.hide();
        return true;
    }
}
