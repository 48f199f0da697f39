/*
 * Full-screen dialog that lists the chord items in the static allItems list and lets the user
 * search them through a Material search bar and search view. Each of the two ListViews, the main
 * list and the results list, gets its own adapter over the same items and its own click listener.
 * The static allItems and searchHint are read when the dialog is built, so they must hold their
 * content before it is created, and every instance shares them. onCreateDialog builds the view and
 * dialog, and onResume widens the window to the full screen.
 */
package app.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import app.pg.circleoffifths.R;

import com.google.android.material.search.SearchBar;
import com.google.android.material.search.SearchView;

import app.glue.ChordChooserCallback;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import music.chord.ChordItem;
import java.util.Objects;

import actionbar.ActionBarHelper;

public class SearchableListDialogFragment extends DialogFragment {
    public static final ArrayList<ChordItem> allItems = new ArrayList<>();
    public static ChordChooserCallback chooserCallback = null;
    public static String searchHint = "";
    public SearchBar searchBar = null;
    public SearchView searchView = null;
    public FilterableSpinnerAdapter itemAdapter = null;
    public FilterableSpinnerAdapter resultsAdapter = null;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_searchable_list,
                null, false);

        // Two adapter instances over the same list, one per ListView.
        itemAdapter = new FilterableSpinnerAdapter(requireActivity(), allItems);
        resultsAdapter = new FilterableSpinnerAdapter(requireActivity(), allItems);

        searchBar = dialogView.findViewById(R.id.searchBar);
        searchBar.setHint(searchHint);

        searchView = dialogView.findViewById(R.id.searchView);
        // The bar and the view show the same hint text taken from the static searchHint.
        searchView.setHint(searchHint);
        searchView.getEditText().setOnEditorActionListener(
                new NoOpEditorActionListener());
        // Each edit in the search view's text field is reported to a watcher that holds this
        // fragment.
        searchView.getEditText().addTextChangedListener(
                new MultiTextWatcher(0, this));

        ListView itemSearchableList = dialogView.findViewById(R.id.listView);
        itemSearchableList.setAdapter(itemAdapter);
        // Text filtering on a ListView works through its adapter's filter.
        itemSearchableList.setTextFilterEnabled(true);
        itemSearchableList.setOnItemClickListener(
                new VipItemClickListener(this));

        ListView searchResultsList = dialogView.findViewById(R.id.listViewSearchResults);
        searchResultsList.setAdapter(resultsAdapter);
        searchResultsList.setTextFilterEnabled(true);
        searchResultsList.setOnItemClickListener(
                new DialogItemClickListener(this));

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(
                requireContext(), 0);
        builder.setView(dialogView);
        builder.setCancelable(true);

        Dialog dialog = builder.create();
        // Key presses on the dialog go to a listener that holds this fragment.
        dialog.setOnKeyListener(new SearchKeyListener(this));

        // The logged screen name includes the hint, so each use of the dialog logs under its own
        // name.
        ActionBarHelper.logScreen(requireActivity(),
                "DialogSearchableList (" + searchHint + ")",
                SearchableListDialogFragment.class.getName());

        return dialog;
    }

    @Override
    public final void onPause()
    {
        super.onPause();
    }

    // Stretches the dialog window over the whole screen.
    @Override
    public final void onResume()
    {
        super.onResume();

        Dialog dialog = getDialog();
        // Throws NullPointerException at once if the dialog or its window is missing, instead of
        // failing later.
        Objects.requireNonNull(dialog);
        Window dialogWindow = dialog.getWindow();
        Objects.requireNonNull(dialogWindow);
        WindowManager.LayoutParams lp =
                dialogWindow.getAttributes();
        // The window exists only after the dialog is made, so it is sized here, filling both
        // directions.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(lp);
    }
}
