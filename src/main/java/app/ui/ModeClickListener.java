package app.ui;

import android.view.View;

/**
 * Handles a click on a note button.
 * Reads the {@link IndexedItemTag#index} value set on the view to identify which entry was selected.
 */
public final class ModeClickListener implements View.OnClickListener {
	public final int            mode;
	public final RootKeyDialog keyDialog;

	public ModeClickListener(RootKeyDialog d, int mode){
		this.mode=mode;
		this.keyDialog=d;
	}

	@Override
	public void onClick(View v) {
		// The view tag must be an IndexedItemTag, or this cast throws.
		IndexedItemTag noteTag = (IndexedItemTag) v.getTag();
		// Mode 0 selects the note. Any other value selects the octave. Each path stores the index
		// before calling playChord, so playChord sees the new selection.
		switch (this.mode) {
			case 0:
				keyDialog.selectedNoteIndex = noteTag.index;
				keyDialog.highlightNote (noteTag.index);
				RootKeyDialog.playChord(keyDialog);
				break;
			default:
				keyDialog.selectedOctaveIndex = noteTag.index;
				keyDialog.highlightOctave(noteTag.index);
				RootKeyDialog.playChord(keyDialog);
				break;
		}
	}
}
