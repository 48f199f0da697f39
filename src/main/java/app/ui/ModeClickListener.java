package app.ui;

import android.view.View;

/**
 * Handles a click on a note button.
 * Reads the {@link INote#tag} value set on the view to identify which entry was selected.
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
		INote n = (INote) v.getTag();
		RootKeyDialog r = this.owner;
		switch (this.mode) {
			case 0:
				r.selectedNoteIndex = n.tag;
				r.highlightNote (n.tag);
				RootKeyDialog.playChord(r);
				break;
			default:
				r.selectedOctaveIndex = n.tag;
				r.highlightOctave(n.tag);
				RootKeyDialog.playChord(r);
				break;
		}
	}
}
