/*
 * Reads the RootKeyDialog's selected note and octave when a button is pressed and reports them
 * through its static callback. Code 0 does nothing; any other code copies the dialog's flat mode,
 * minor flag and octave into static fields, then builds a Chord, a Note or an octave number
 * depending on dialogMode.
 */
package app.ui;

import android.content.DialogInterface;

import music.chord.Chord;
import music.chord.Note;

public final class SaveChordDialogListener implements DialogInterface.OnClickListener
{
	public final int which;
	public final RootKeyDialog owner;



	public SaveChordDialogListener(RootKeyDialog owner, int which)
	{
		this.which = which;
		this.owner = owner;
	}



	@Override
	public void onClick(DialogInterface dialog, int id)
	{
		switch (which)
		{
			case 0:
			{
				break;
			}

			default:
			{
				if (RootKeyDialog.onSelectedCallback != null)
				{
					RootKeyDialog.flatRootSelected = RootKeyDialog.flatMode;
					RootKeyDialog.minorChordSelected = owner.minorChordFlag;
					// parseInt throws if the octave label is not a number; this runs before any
					// callback is made.
					RootKeyDialog.selectedOctave = Integer.parseInt(owner.octaveViews[owner.selectedOctaveIndex].getText().toString());
					// The name joins the selected note label and the octave label, and Note.parse
					// reads it in both the chord and note modes.
					String noteName = owner.scaleNoteViews[owner.selectedNoteIndex].getText().toString() + owner.octaveViews[owner.selectedOctaveIndex].getText().toString();

					// Dialog mode: 1 = chord, 0 = note, 2 = octave
					if (1 == RootKeyDialog.dialogMode)
					{
						// The last argument is the opposite of flat mode, so a flat root builds
						// the chord with false there.
						Chord selectedObject = Chord.createChord(
								RootKeyDialog.minorChordSelected ? "m" : "M",
								Note.parse(noteName),
								NoteNameSettings.useDistinctLetterNames(owner.getContext()),
								!RootKeyDialog.flatRootSelected
						);
						RootKeyDialog.onSelectedCallback.onChordSelected(selectedObject, RootKeyDialog.flatRootSelected);
					} else if (0 == RootKeyDialog.dialogMode)
					{
						Note selectedObject = Note.parse(noteName);
						RootKeyDialog.onSelectedCallback.onRootChanged(selectedObject, RootKeyDialog.flatRootSelected);
					}
					else if (2 == RootKeyDialog.dialogMode)
					{
						RootKeyDialog.onSelectedCallback.onOctaveChanged(RootKeyDialog.selectedOctave);
					}
				}
				break;
			}
		}
	}
}
