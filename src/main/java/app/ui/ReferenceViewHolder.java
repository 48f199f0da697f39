/*
 * Holds the sequence and title text views of a reference row and opens that row's page when the
 * row is tapped. A tap reaches the ReferenceFragment through the adapter's static callback and
 * reads the entry at the row's current adapter position. It joins the base URL of the entry's
 * source with the entry's path, opens the result in ActivityWebView under the reference title, and
 * records the open with UsageTracker.
 */
package app.ui;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.pg.circleoffifths.R;
import app.pg.libscalechordprogression.ActivityWebView;

import chooser.ChooserCallback;

public final class ReferenceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final TextView sequenceText;
    public final TextView titleText;

    public ReferenceViewHolder(View itemView) {
        super(itemView);
        sequenceText = itemView.findViewById(R.id.txtSequence);
        titleText = itemView.findViewById(R.id.txtTitle);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int position = getAdapterPosition();
        ChooserCallback clickCallback = ReferenceListAdapter.callback;
        // Taps are ignored when there is no callback, or when the row has no adapter position,
        // such as while it is being removed.
        if (clickCallback != null && position != RecyclerView.NO_POSITION) {
            Log.d("n2", "Clicked on position " + position);
            ReferenceFragment fragment = (ReferenceFragment) clickCallback.target;
            ReferenceListAdapter adapter = fragment.adapter;
            ReferenceEntry entry = (ReferenceEntry) adapter.entries.get(position);
            String url;
            if (entry != null) {
                // Base URL of the entry's source followed by the entry's own path
                url = new StringBuilder(adapter.baseUrls.get(entry.sourceIndex))
                        .append(entry.path).toString();
            } else {
                // A null entry still opens the web view, with an empty address, and is still
                // recorded as an open.
                url = "";
            }
            Log.d("n2", "Opening URL " + url);
            ActivityWebView.start(fragment.requireActivity(), fragment.getResources().getString(R.string.frag_reference_title), url);
            UsageTracker.getInstance().record(UsageTracker.REFERENCE_OPENED);
        }
    }
}
