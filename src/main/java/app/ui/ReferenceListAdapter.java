/*
 * Lists reference entries in a RecyclerView, with each row showing the entry's 1-based position
 * and its title. The entries list is the data source for getItemCount and onBindViewHolder.
 * RecyclerView needs a notify call after that list changes before rows reflect it.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.pg.circleoffifths.R;

import java.util.ArrayList;

import chooser.ChooserCallback;

public final class ReferenceListAdapter extends RecyclerView.Adapter<ReferenceViewHolder> {
    /**
     * Static, so the callback passed to the most recently constructed adapter replaces any earlier
     * one for all instances.
     */
    public static ChooserCallback callback;
    public int fileVersion = -1;

    public final ArrayList<String> baseUrls = new ArrayList<>();
    public final ArrayList<ReferenceEntry> entries = new ArrayList<>();

    public ReferenceListAdapter(ChooserCallback callback) {
        ReferenceListAdapter.callback = callback;
        baseUrls.clear();
        entries.clear();
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public ReferenceViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(recyclerView.getContext());
        View view = inflater.inflate(R.layout.frag_reference_list_row, recyclerView, false);
        return new ReferenceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ReferenceViewHolder holder, int position) {

        ReferenceEntry entry = entries.get(position);
        // The number shown is the position plus one: position 0 shows 1, and position 4 shows 5.
        int idx = position + 1;
        String idxStr = String.valueOf(idx);
        holder.sequenceText.setText(idxStr);

        String title = entry.title;
        holder.titleText.setText(title);
    }
}
