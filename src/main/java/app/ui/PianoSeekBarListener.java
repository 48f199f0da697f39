/*
 * Turns seek-bar progress into a horizontal scroll of the piano view. Progress is clamped to
 * progressMin through 500 - progressMin, and that range maps linearly onto the hidden width,
 * totalWidth - visibleWidth.
 */
package app.ui;

import android.widget.SeekBar;

import app.pg.libscalechordprogression.FragPiano;

public final class PianoSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
	public final PianoKeyListener owner;
	public final int totalWidth;
	public final int visibleWidth;
	
	public PianoSeekBarListener(PianoKeyListener owner, int totalWidth, int visibleWidth)
	{
		this.owner = owner;
		this.totalWidth = totalWidth;
		this.visibleWidth = visibleWidth;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar_, int progress, boolean fromUser)
	{
		// Progress set from code, including the clamp below, arrives with fromUser false and is
		// ignored.
		if(fromUser)
		{
			FragPiano piano = owner.piano;
			int progressMin = piano.progressMin;
			if(progress < progressMin)
			{
				piano.scrollSeekBar.setProgress(progressMin);
				progress = progressMin;
			}
			else if(progress > 500 - progressMin)
			{
				progress = 500 - progressMin;
				piano.scrollSeekBar.setProgress(progress);
			}
			// Example: progressMin 50, progress 275, totalWidth 2000, visibleWidth 800 gives (225
			// / 400) * 1200 = 675.
			int origStep = (int)((float)(progress - owner.piano.progressMin) / (float)(500 - owner.piano.progressMin * 2) * (totalWidth - visibleWidth));
			owner.piano.pianoView.scrollToPosition(origStep);
		}
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar_)
	{
	
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar_)
	{
	
	}
}
