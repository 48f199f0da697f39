package app.ui;

import android.view.View;

/**
 * Handles a click on a note button.
 * Reads the {@link IndexedItemTag#index} value set on the view to identify which entry was selected.
 */
public final class ModeClickListener implements View.OnClickListener {
	public final int            mode;
	public final RootKeyDialog owner;

	public ModeClickListener(RootKeyDialog d, int mode){
		this.mode=mode;
		this.owner=d;
	}

	@Override
	public void onClick(View v) {
		IndexedItemTag n = (IndexedItemTag) v.getTag();
		RootKeyDialog r = this.owner;
		switch (this.mode) {
			case 0:
				r.selectedNoteIndex = n.index;
				r.highlightNote (n.index);
				RootKeyDialog.playChord(r);
				break;
			default:
				r.selectedOctaveIndex = n.index;
				r.highlightOctave(n.index);
				RootKeyDialog.playChord(r);
				break;
		}
	}
}
