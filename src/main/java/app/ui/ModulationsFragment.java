/*
 * Screen where the user picks a chord and key, searches for matching modulations and sees them in
 * a list. onCreate makes the adapter and starts a type 0 load. onViewCreated binds the views and
 * listeners. onPause cancels any running task and saves the detail switch, and onResume reads the
 * switch back and starts a fresh load while the chooser still has no items. ModulationLoadTask
 * reads and writes the public adapter, count text, task field and chooser, so these fields are
 * shared with it.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.pg.circleoffifths.R;

import e.ButtonClickListener;
import toggle.CheckedListener;
import chooser.ChooserCallback;
import actionbar.ActionBarHelper;

import music.chord.Chord;

public class ModulationsFragment extends Fragment {
    /**
     * Created in onCreate before the first load starts, because the task's onPreExecute clears the
     * adapter's rows.
     */
    public ModulationsAdapter matchAdapter = null;
    public Chord selectedChord = null;
    public TextView countText = null;
    public RecyclerView recyclerView = null;
    public TextView emptyText = null;
    public String filterKey = "";
    public boolean showDetail = true;
    /**
     * Null when no task runs; onResume uses this to decide whether to start a new load.
     */
    public ModulationLoadTask loadTask = null;
    /**
     * Its item list stays empty until a type 0 load finishes, which onResume uses as the sign to
     * load again.
     */
    public final ParamSelector chooserHelper = new ParamSelector(3);
    public final MusicPlayer playController =
            new MusicPlayer(getClass().getName());

    public ModulationsFragment() {
        super(R.layout.frag_modulations);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu,
                                          MenuInflater inflater)
    {
        inflater.inflate(R.menu.help, menu);
    }

    // Opens the help page when the help menu item is chosen.
    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        if (R.id.action_help == item.getItemId()) {
            AppState.openUserGuide(requireActivity(), getResources().getString(R.string
                            .action_help),
                    "modulations.html");
            return true;
        }

        return false;
    }

    // Stops the running search and stores the detail setting.
    @Override
    public final void onPause() {
        super.onPause();

        playController.saveInstrumentState();

        // The task is cancelled, its dialog dismissed and the field cleared, so onResume sees that
        // nothing is running.
        if (null != loadTask) {
            loadTask.cancel(true);
            if (null != loadTask.progressDialog) {
                loadTask.progressDialog.dismiss();
            }
            loadTask = null;
        }

        Context context = getActivity();
        if (null != context) {
            // The preferences file is named after the package. onResume and onCreate read the same
            // key, so all three places must keep it the same.
            final SharedPreferences prefs = context.getSharedPreferences(
                    context.getApplicationContext().getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("FragModulations.mbShowDetail", showDetail);
            editor.apply();
        }
    }

    // Restores the detail setting and refreshes the visible rows.
    @Override
    public final void onResume() {
        super.onResume();
        Context context = getActivity();
        if (null != context) {
            final SharedPreferences prefs = context.getSharedPreferences(
                    context.getApplicationContext().getPackageName(), Context.MODE_PRIVATE);
            showDetail = prefs.getBoolean("FragModulations" +
                    ".mbShowDetail", true);
        }

        playController.restoreInstrumentState();
        // Loads the list again when a pause stopped its first load
        if (null == loadTask && chooserHelper.items.isEmpty()) {
            loadTask = new ModulationLoadTask(this, 0, null, "", false, false);
            loadTask.execute();
        }
        // Applies the restored flag to the rows already on screen.
        refreshDetail(showDetail);
        ActionBarHelper.setTitle(getActivity(),
                getResources().getString(R.string.frag_modulations_title),
                getClass().getName());
    }

    @Override
    public final void onViewCreated(View rootView, Bundle savedInstanceState) {
        countText = rootView.findViewById(R.id.txtMatchingModulationsCount);
        countText.setText("0");

        Context context = requireContext();
        View musicPlayLayout = rootView.findViewById(R.id.view_group_music_play_area);
        playController.bindViews(context, musicPlayLayout);

        FragmentActivity activity = requireActivity();
        View keySelectLayout = rootView.findViewById(R.id.view_group_root_scale_chord_chooser);
        ChooserCallback callback = new ChooserCallback(20, this);
        chooserHelper.bindViews(activity, keySelectLayout, callback);

        Button findModButton = rootView.findViewById(R.id.btnFindModulations);
        findModButton.setOnClickListener(new ButtonClickListener(13, this));

        SwitchCompat detailSwitch = rootView.findViewById(R.id.swchShowDetail);
        // The switch starts from the value read in onCreate.
        detailSwitch.setChecked(showDetail);
        detailSwitch.setOnCheckedChangeListener(new CheckedListener(3, this));

        recyclerView = rootView.findViewById(R.id.recyclerMatchingModulations);
        recyclerView.setHasFixedSize(true);
        // The adapter already exists here because onCreate runs before onViewCreated.
        recyclerView.setAdapter(matchAdapter);
        getActivity();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshDetail(showDetail);

        emptyText = rootView.findViewById(R.id.txtEmptyMatchingModulationsDescription);
        // Before any search, an empty list shows the intro help rather than the no-match message.
        updateEmptyState(false);
    }

    /**
     * With no rows, afterSearch picks the no-match message over the intro help, shows it with a
     * shake and hides the list; with rows, it shows the list. Either way, the count text is synced
     * to the adapter.
     */
    public final void updateEmptyState(boolean afterSearch) {
        if (0 == matchAdapter.getItemCount()) {
            if (afterSearch) {
                emptyText.setText( getResources().getText(R.string.str_err_no_modulation) );
            } else {
                emptyText.setText( getResources().getText(R.string.str_modulation_intro_help) );
            }
            emptyText.setVisibility(View.VISIBLE);
            Animation shake = AnimationUtils.loadAnimation(getContext(),
                    R.anim.shake_left_right);
            emptyText.startAnimation(shake);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        }
        countText.setText(String.valueOf(matchAdapter.getItemCount()));
    }

    public final void refreshDetail(boolean show) {
        showDetail = show;
        if (null != recyclerView && null != matchAdapter) {
            LinearLayoutManager layoutManager =
                    (LinearLayoutManager) recyclerView.getLayoutManager();
            if (null != layoutManager) {
                // Only visible rows are rebound. For example, first 3 and last 8 give 8 - 3 + 1 =
                // 6 rows from position 3.
                int start = layoutManager.findFirstVisibleItemPosition();
                int end = layoutManager.findLastVisibleItemPosition();
                // The flag is set before notifying, so the rebound rows read the new value, and
                // rows bound later use it as well.
                matchAdapter.showRomanNumerals = showDetail;
                // Rebind only the rows that are currently visible
                matchAdapter.notifyItemRangeChanged(start, end - start + 1, null);
            }
        }
    }

    // Reads the detail setting, creates the adapter and starts loading the modulation list.
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Log.d("v1", "onCreate() - called");
        super.onCreate(savedInstanceState);

        Context context = getActivity();
        if (null != context) {
            final SharedPreferences prefs = context.getSharedPreferences(
                    context.getApplicationContext().getPackageName(), Context.MODE_PRIVATE);
            // Reads the detail flag before the adapter exists, with true when nothing has been
            // stored yet.
            showDetail = prefs.getBoolean("FragModulations.mbShowDetail", true);
        }

        if (null == matchAdapter) {
            matchAdapter = new ModulationsAdapter(getContext(), this);
        }

        // Each create starts a fresh load, which parses only when the asset's version differs from
        // the one last parsed.
        loadTask = new ModulationLoadTask(this, 0,
                null, "", false, false);
        loadTask.execute();

        // Without this, onCreateOptionsMenu is not called and the help item doesn't appear.
        setHasOptionsMenu(true);
    }
}
