/*
 * Hosts a multi-scale screen. onViewCreated binds a music play area, clear-all and add-current
 * buttons, a RecyclerView over a MultiScalesAdapter, and a root scale/chord chooser whose callback
 * points back at this fragment. The adapter is created once and survives view recreation, and
 * updateEmptyState switches between the list and an empty description by the adapter's item count.
 * onResume restores the player's instrument state and sets the title, onPause saves that state,
 * and the help menu opens the multi_scales.html guide.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import actionbar.ActionBarHelper;
import app.pg.circleoffifths.R;
import app.glue.ChordChooserCallback;
import music.chord.Scale;

public class MultiScalesFragment extends androidx.fragment.app.Fragment implements MarkerInterface {

    /**
     * These views stay null until onViewCreated; updateEmptyState dereferences the list and the
     * empty text, so it needs them bound first.
     */
    public RecyclerView recyclerView = null;
    public TextView emptyText = null;
    public TextView selectedView = null;

    public Scale currentScale = null;

    /**
     * Created only while null, so the same adapter and its list are reused when the fragment's
     * view is destroyed and recreated.
     */
    public MultiScalesAdapter scalesAdapter = null;

    public final ParamSelector rootScaleChooser = new ParamSelector(1);
    public final MusicPlayer musicPlayer =
            new MusicPlayer(
                    this.getClass().getName()
            );

    public MultiScalesFragment() {
        super(R.layout.frag_multi_scales);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.help, menu);
    }

    @Override // androidx.fragment.app.Fragment
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (R.id.action_help == item.getItemId()) {
            AppState.openUserGuide(requireActivity(),
                    getResources().getString(R.string.action_help),
                    "multi_scales.html"
            );
            return true;
        } // End if

        return false;
    } // End method

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Log.d("#### FragMultiScales", "onViewCreated() - called");

        Context context = this.requireContext();
        final View musicPlayArea = view.findViewById(R.id.view_group_music_play_area);
        this.musicPlayer.bindViews(context, musicPlayArea);

        Button clearAllButton = view.findViewById(R.id.btnClearAllScales);
        // The two buttons share ScaleButtonListener and differ only in the code: 0 for clear-all,
        // 1 for add-current.
        clearAllButton.setOnClickListener(new ScaleButtonListener(this, 0));
        Button addCurrentButton = view.findViewById(R.id.btnAddCurrentScale);
        addCurrentButton.setOnClickListener(new ScaleButtonListener(this, 1));

        if (null == this.scalesAdapter) {
            androidx.fragment.app.FragmentActivity activity = this.requireActivity();
            this.scalesAdapter = new MultiScalesAdapter(activity, this);
        } // End if

        this.recyclerView = view.findViewById(R.id.recyclerMultiScalesList);
        // False because the list's contents change as scales are added or cleared.
        this.recyclerView.setHasFixedSize(false);
        this.recyclerView.setAdapter(this.scalesAdapter);
        this.getActivity();
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        this.emptyText = view.findViewById(R.id.txtEmptyMatchingScalesDescription);

        androidx.fragment.app.FragmentActivity activity = this.requireActivity();
        final View chooserView =
                view.findViewById(R.id.view_group_root_scale_chord_chooser);
        final ChordChooserCallback callback =
                new ChordChooserCallback(21, this);
        this.rootScaleChooser.bindViews(
                activity,
                chooserView,
                callback
        );

        // Sets the first visibility from the item count of the adapter, which may have been kept
        // from an earlier view.
        this.updateEmptyState();
    } // End method

    public final void updateEmptyState() {
        // A missing adapter counts as empty: the list is hidden and the empty description shown.
        if (!(null != this.scalesAdapter && this.scalesAdapter.getItemCount() > 0)) {
            this.recyclerView.setVisibility(View.GONE);
            this.emptyText.setVisibility(View.VISIBLE);
        } else {
            this.recyclerView.setVisibility(View.VISIBLE);
            this.emptyText.setVisibility(View.GONE);
        } // End if
    } // End method

    /**
     * Styles the given view as selected and, if it differs, the previously selected one as
     * unselected, then remembers the new one; passing the current view again only re-applies the
     * selected style.
     */
    public final void selectView(final TextView view) {
        final SelectionTag selectionTag = (SelectionTag) view.getTag();
        AppState.applyTextStyle(
                requireContext(),
                view,
                -1,
                true
        );
        if (view != this.selectedView) {
            // Any exception while restyling the previous view is swallowed, so selectedView is
            // still set to the new view.
            try {
                AppState.applyTextStyle(
                        requireContext(),
                        this.selectedView,
                        -1,
                        false
                );
            } catch (Exception e) {
            } // End try...catch
            this.selectedView = view;
        } // End if
    } // End method

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();

        // The instrument state restored here is the one saved in onPause.
        this.musicPlayer.restoreInstrumentState();
        updateEmptyState();

        ActionBarHelper.setTitle(this.getActivity(),
                getResources().getString(R.string.frag_multi_scales_title),
                this.getClass().getName()
        );
    } // End method

    @Override // androidx.fragment.app.Fragment
    public final void onPause() {
        super.onPause();

        this.musicPlayer.saveInstrumentState();
    } // End method

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the help menu from onCreateOptionsMenu is added.
        setHasOptionsMenu(true);
    }

} // End of class
