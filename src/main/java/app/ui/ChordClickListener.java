package app.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import app.pg.libsynth_mididriver.songmanager.SubBeat;

import app.glue.ChordChooserCallback;
import music.chord.Chord;

/**
 * Handles a click on a chord chip button.
 * Gets the {@link SubBeatInfo} from the view tag and fires the callback.
 */
public final class ChordClickListener implements View.OnClickListener {
	public final MeasureListAdapter         host;
	public final int               position;
	public final int               group;
	public final MeasureViewHolder cell;

	public ChordClickListener(MeasureListAdapter host, int position, int group, MeasureViewHolder cell){
		this.host     = host;
		this.position = position;
		this.group    = group;
		this.cell     = cell;
	}

	@Override
	public void onClick(View v) {
		MeasureListAdapter h = this.host;
		// While ignoreFocus is set, the click is dropped before any selection state changes.
		if(h.ignoreFocus)return;

		h.selectedMeasure = this.position;
		h.selectedBeat    = this.group;
		TextView chordView = null;
		if(cell!=null){
			chordView = MeasureViewHolder.highlightBeat(this.position, cell);
		}
		// Only a different, previously selected chip is cleared. Clicking the same chip again
		// keeps its highlight.
		if(h.selectedChordView != chordView){

			try{
				h.selectedChordView.setBackgroundColor(
				Color.TRANSPARENT);
			}catch(Exception e){
				// ignored, e.g. when nothing was selected before
			}
		}
		h.selectedChordView = chordView;
		h.applyHighlight(this.position, cell);

		// pass the clicked chord to the callback owner

		ChordChooserCallback callbacks = h.callbacks;
		if(callbacks==null)return;

		// The view tag must be a SubBeatInfo holding a SubBeat, and callbacks.target must be a
		// ComposerFragment, or these casts throw.
		Chord chord=((SubBeat) ((SubBeatInfo) v.getTag()).subBeat).GetChord();
		((ComposerFragment) callbacks.target).playAreaController.showChord(chord, true);
	}
}
