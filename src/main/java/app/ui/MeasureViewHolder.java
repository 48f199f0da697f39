/*
 * Holds the views of one measure row of the composer list, plus the adapter that owns them.
 * MeasureListAdapter refills chordViews with one label per sub-beat on each bind. It then calls
 * highlightBeat, which restyles every chord label from the adapter's selectedMeasure, selectedBeat
 * and song. highlightBeat returns the selected label so the adapter can clear the previous
 * selection's background.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.pg.circleoffifths.R;

import java.util.ArrayList;

import listeners.ItemClickListener;

public final class MeasureViewHolder extends RecyclerView.ViewHolder {

    public final MeasureListAdapter adapter;

    public final TableLayout chordsTable;
    public final TextView measureNumber;
    public final EditText lyricInput;

    /**
     * Cleared and refilled in beat order on every bind, so index i is the label of sub-beat i;
     * highlightBeat relies on that order.
     */
    public final ArrayList<TextView> chordViews = new ArrayList<TextView>();
    public final ImageView contextMenuButton;

    public MeasureViewHolder(MeasureListAdapter measureListAdapter, View itemView) {
        super(itemView);
        adapter       = measureListAdapter;
        chordsTable   = itemView.findViewById(R.id.tlProgressionChordsTable);
        measureNumber = itemView.findViewById(R.id.txtMeasureNumber);
        lyricInput    = itemView.findViewById(R.id.txtLyricLine);
        contextMenuButton   = itemView.findViewById(R.id.imgBtnContextMenu);

        // View click listener.
        itemView.setOnClickListener(new ItemClickListener(this, 2, measureListAdapter));
    }
    /**
     * Styles every chord view of the row and returns the one of the selected beat
     * (or null if the selected beat is not in this measure).
     */
    public static TextView highlightBeat(int measureIndex, MeasureViewHolder holder) {
        TextView res = null;
        for(int idx = 0; idx < holder.chordViews.size(); ++idx) {
            TextView txt = null;
            txt = holder.chordViews.get(idx);
            // -1 is the style for every label that is not the selected beat. The selected beat
            // gets 0 when IsSubBeatZIndexBeat reports true for it, else 1.
            int beatColor = - 1;
            MeasureListAdapter adapter = holder.adapter;
            boolean isSelectedMeasure = adapter.selectedMeasure == measureIndex;
            if(isSelectedMeasure) {
                if(adapter.selectedBeat == idx) {
                    boolean beatZIndexBeat = false;
                    // Without a song, the selected beat is styled with 1.
                    if (adapter.song != null) {
                        beatZIndexBeat = adapter.song.IsSubBeatZIndexBeat(idx);
                    }
                    if (beatZIndexBeat) {
                        beatColor = 0;
                    } else {
                        beatColor = 1;
                    }
                    // With selectedMeasure 3 and selectedBeat 2, only the third label of measure 3
                    // is returned; every other row returns null.
                    res = txt;
                }
            }
            Context ctx = holder.adapter.context;
            // Called for every label, so a label that was the selected beat before loses that
            // style on rebind.
            AppState.applyTextStyle(ctx, txt, beatColor, false);
        }
        return res;
    }
}
