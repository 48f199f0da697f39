/*
 * Long-pressing a chord cell selects that measure and beat in the shared adapter. It moves the
 * highlight from the previously selected chord view to this cell's view, then opens the adapter's
 * chord menu anchored on the given text view.
 */
package app.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

public final class PopupLongClickListener implements View.OnLongClickListener {
	public final MeasureListAdapter         host;
	public final int               position;
	public final int               group;
	public final MeasureViewHolder cell;
	public final TextView          anchor;

	public PopupLongClickListener(MeasureListAdapter host, int position, int group, MeasureViewHolder cell, TextView anchor){
		this.host     = host;
		this.position = position;
		this.group    = group;
		this.cell     = cell;
		this.anchor   = anchor;
	}

	@Override
	public boolean onLongClick(View v) {
		MeasureListAdapter h = this.host;
		// While the adapter's ignoreFocus flag is set, the long press does nothing: the selection
		// stays the same and no menu opens.
		if(h.ignoreFocus)return false;

		h.selectedMeasure = this.position;
		h.selectedBeat    = this.group;


		TextView chordView = null;

		MeasureViewHolder cell;
		if((cell=this.cell)!=null){
			chordView = MeasureViewHolder.highlightBeat(this.position, cell);
		}
		if(h.selectedChordView != chordView){

			try{
				h.selectedChordView.setBackgroundColor(
				Color.TRANSPARENT);
			}catch(Exception e){
				// ignored, e.g. when nothing was selected before
			}
		}
		// Storing the new view in the adapter lets the next click or long press clear its
		// background before another beat is highlighted.
		h.selectedChordView = chordView;
		h.applyHighlight(this.position, cell);

		// Create and show popup menu
		final PopupMenu popup = new PopupMenu(h.context, anchor);
		popup.inflate(h.chordMenuRes);
		// The menu listener gets this position and group, so the chosen action applies to the beat
		// that was long-pressed.
		popup.setOnMenuItemClickListener(new ChordMenuListener(h, this.position, this.group));
		popup.show();
		return false;
	}
}
