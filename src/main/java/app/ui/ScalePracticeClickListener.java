/*
 * Click handler with two modes for IntervalsFragment. Mode 0 opens the root key dialog with the
 * fragment's current root note, name style and callback. Any other mode selects the row whose
 * Integer index is stored in the clicked view's tag, then shows its interval and highlights that
 * row.
 */
package app.ui;

import android.view.View;

public final class ScalePracticeClickListener implements View.OnClickListener
{
	public final int mode;
	public final IntervalsFragment owner;

	public ScalePracticeClickListener(IntervalsFragment owner, int mode)
	{
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public final void onClick(View view)
	{
		IntervalsFragment fragment;
		int currentMode;
		fragment = this.owner;
		currentMode = this.mode;
		switch (currentMode)
		{
			case 0:
			{
				RootKeyDialog.showDialog(fragment.requireActivity().getSupportFragmentManager(), fragment.rootNote, fragment.useAltNames, fragment.callback);
				return;
			}
			default:
			{
				fragment.selectedRowIndex = (Integer) view.getTag();
				fragment.showInterval(true);
				fragment.highlightSelectedRow();
				return;
			}
		}
	}
}
