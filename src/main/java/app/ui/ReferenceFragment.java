package app.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.s_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import actionbar.ActionBarHelper;
import app.pg.circleoffifths.R;
import chooser.ChooserCallback;

public class ReferenceFragment extends s_2 {
    public static final int DEFAULT_POSITION = 0;

    public ReferenceListAdapter adapter;

    public ReferenceFragment() {
        super(R.layout.frag_reference);
    }

    @Override
    public void z(Bundle savedInstanceState) {
        Log.d("n2", "onCreate() - called");
        super.z(savedInstanceState);

        adapter = new ReferenceListAdapter(new ChooserCallback(28, this));

        new ReferenceDataLoader(this).execute(new Void[0]);
        X();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.help, menu);
    }

    @Override
    public boolean G(MenuItem item) {
        // Handle item selection
        if (R.id.action_help == item.getItemId()) {
            AppState.openUserGuide(S(), q().getString(R.string.action_help), "reference.html");
            return true;
        }
        return false;
    }

    @Override
    public void J() {
        super.J();
        ActionBarHelper.setTitle(k(), q().getString(R.string.frag_reference_title), getClass().getName());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView mRecyclerView = view.findViewById(R.id.recyclerReference);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);

        // Layout Managers:
        k();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(k()));

        mRecyclerView.scrollToPosition(DEFAULT_POSITION);
    }
}
