/*
 * Shows a scrolling list of reference entries, with a help option in the action bar. onCreate
 * builds the adapter with a ChooserCallback aimed at this fragment and starts a
 * ReferenceDataLoader, so the adapter exists before onViewCreated attaches it to the RecyclerView
 * with a vertical linear layout. onResume sets the action bar title each time the fragment comes
 * back to the front. The help item opens the reference page of the user guide.
 */
package app.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import actionbar.ActionBarHelper;
import app.pg.circleoffifths.R;
import chooser.ChooserCallback;

public class ReferenceFragment extends Fragment {
    /**
     * Row the list scrolls to when its view is created; 0 is the first entry.
     */
    public static final int DEFAULT_POSITION = 0;

    public ReferenceListAdapter adapter;

    public ReferenceFragment() {
        super(R.layout.frag_reference);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("n2", "onCreate() - called");
        super.onCreate(savedInstanceState);

        // ReferenceViewHolder casts the adapter callback's target back to ReferenceFragment and
        // reads its adapter, so this fragment must be the target.
        adapter = new ReferenceListAdapter(new ChooserCallback(28, this));

        new ReferenceDataLoader(this).execute(new Void[0]);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.help, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (R.id.action_help == item.getItemId()) {
            AppState.openUserGuide(requireActivity(), getResources().getString(R.string.action_help), "reference.html");
            return true;
        }
        // Items other than help return false, so other handlers still get a chance to process
        // them.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        ActionBarHelper.setTitle(getActivity(), getResources().getString(R.string.frag_reference_title), getClass().getName());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView mRecyclerView = view.findViewById(R.id.recyclerReference);
        // Declares that item changes never resize the RecyclerView itself, which lets it skip some
        // layout passes.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);

        // Layout Managers:
        getActivity();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mRecyclerView.scrollToPosition(DEFAULT_POSITION);
    }
}
