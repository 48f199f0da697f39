package listeners;

import android.view.View;

import app.ui.MeasureListAdapter;
import app.ui.MeasureViewHolder;

// The app's row click listeners; kind selects the behaviour.
public final class ItemClickListener implements View.OnClickListener {
    public final Object holder;
    public final int kind;
    public final Object adapter;

    public ItemClickListener(Object holder, int kind, Object adapter) {
        this.holder = holder;
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Every kind takes this path; holder and adapter must be the measure row and its adapter.
        switch (kind) {
            default: {
                // 2: a tap on a composer measure row highlights that measure, unless the song is playing
                MeasureListAdapter measureListAdapter = (MeasureListAdapter) adapter;
                MeasureViewHolder measureViewHolder = (MeasureViewHolder) holder;
                if (!measureListAdapter.ignoreFocus) {
                    // getAdapterPosition gives the row's current position, which can differ from
                    // the one it was bound at once items move.
                    measureListAdapter.applyHighlight(measureViewHolder.getAdapterPosition(), measureViewHolder);
                }
                break;
            }
        }
    }
}
