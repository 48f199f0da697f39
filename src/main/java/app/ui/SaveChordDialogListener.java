package app.ui;

import android.content.DialogInterface;

import music.chord.Chord;
import music.chord.Note;

public final class SaveChordDialogListener implements DialogInterface.OnClickListener
{
	public final int which;
	public final ChordEditorFragment owner;



	public SaveChordDialogListener(ChordEditorFragment owner, int which)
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
				if (ChordEditorFragment.onSelectedCallback != null)
				{
					ChordEditorFragment.flatRootSelected = ChordEditorFragment.sharpMode;
					ChordEditorFragment.minorChordSelected = owner.minorChordFlag;
					ChordEditorFragment.selectedOctave = Integer.parseInt(owner.octaveViews[owner.selectedOctaveIndex].getText().toString());
					String tagName0 = owner.scaleNoteViews[owner.selectedNoteIndex].getText().toString() + owner.octaveViews[owner.selectedOctaveIndex].getText().toString();

					// 对话框模式: 1 = 和弦, 0 = 音符, 2 = 八度
					if (1 == ChordEditorFragment.dialogMode)
					{
						Chord selectedObject = Chord.createChord(
								ChordEditorFragment.minorChordSelected ? "m" : "M",
								Note.parse(tagName0),
								ThemeUtils.readSetting(owner.m()),
								ChordEditorFragment.flatRootSelected
						);
						ChordEditorFragment.onSelectedCallback.onChordSelected(selectedObject, ChordEditorFragment.flatRootSelected);
					} else if (0 == ChordEditorFragment.dialogMode)
					{
						Note selectedObject = Note.parse(tagName0);
						ChordEditorFragment.onSelectedCallback.onNoteSelected(selectedObject, ChordEditorFragment.flatRootSelected);
					}
					else if (2 == ChordEditorFragment.dialogMode)
					{
						ChordEditorFragment.onSelectedCallback.onOctaveSelected(ChordEditorFragment.selectedOctave);
					}
				}
				break;
			}
		}
	}
}
