/*
 * Click listener for the scale practice screen whose index picks which flag a tap flips. Index 0
 * toggles show7thChords and refreshes the triad toggle label; any other value toggles
 * treatPressedAsChord and refreshes the note toggle label.
 */
package app.ui;

import android.view.View;

public final class ToggleOnClickListener implements View.OnClickListener
{
    public final int index;
    public final ScalePracticeFragment owner;

    public ToggleOnClickListener(ScalePracticeFragment owner,
                                 int index)
    {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    {
        switch (index)
        {
            case 0:
                owner.show7thChords = !owner.show7thChords;
                owner.updateTriadToggleLabel();
                break;

            case 1:
            default:
                owner.treatPressedAsChord = !owner.treatPressedAsChord;
                owner.updateNoteToggleLabel();
                break;
        }
    }
}
