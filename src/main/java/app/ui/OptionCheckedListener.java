/*
 * Handles radio-group changes for two dialogs, chosen by kind. Kind 0 sets the root to flat or
 * sharp on RootKeyDialog, kind 1 sets the chord to minor or major on the same dialog, and any
 * other kind sets how MatchingChordsFragment matches the selected note. The stored fragment must
 * be the type its kind casts to.
 */
package app.ui;

import android.widget.RadioGroup;

import app.pg.circleoffifths.R;

public final class OptionCheckedListener implements RadioGroup.OnCheckedChangeListener
{
	public final int kind;
	
	public final androidx.fragment.app.Fragment fragment;
	
	public OptionCheckedListener(int kind, androidx.fragment.app.Fragment fragment)
	{
		this.kind = kind;
		this.fragment = fragment;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		switch(kind)
		{
		case 0:
			if(R.id.radioRootIsFlat == checkedId)
			{
				// flatMode is static, so the choice is shared by every RootKeyDialog.
				RootKeyDialog.flatMode = true;
			}
			else if(R.id.radioRootIsSharp == checkedId)
			{
				RootKeyDialog.flatMode = false;
			}
			((RootKeyDialog)fragment).updateScaleNotes();
			break;
		case 1:
			if(R.id.radioChordIsMinor == checkedId)
			{
				((RootKeyDialog)fragment).minorChordFlag = true;
			}
			else if(R.id.radioChordIsMajor == checkedId)
			{
				((RootKeyDialog)fragment).minorChordFlag = false;
			}
			((RootKeyDialog)fragment).updateScaleNotes();
			// The chord sounds only when chordTypeTouched was set; clearing it means one touch
			// plays one chord.
			if(((RootKeyDialog)fragment).chordTypeTouched)
			{
				((RootKeyDialog)fragment).chordTypeTouched = false;
				RootKeyDialog.playChord((RootKeyDialog)fragment);
			}
			break;
		default:
			// Changes apply only while suppressRadioEvents is true. The flag is then cleared, so
			// each time it is set lets exactly one change through.
			if(((MatchingChordsFragment)fragment).suppressRadioEvents)
			{
				if(R.id.radioSelectedNoteIsChordRoot == checkedId)
				{
					((MatchingChordsFragment)fragment).selectedNoteIsRoot = true;
				}
				else if(R.id.radioSelectedNoteIsAnyNoteInChord == checkedId)
				{
					((MatchingChordsFragment)fragment).selectedNoteIsRoot = false;
				}
				((MatchingChordsFragment)fragment).suppressRadioEvents = false;
				((MatchingChordsFragment)fragment).refreshMatchingChords(false);
			}
			break;
		}
	}
}
