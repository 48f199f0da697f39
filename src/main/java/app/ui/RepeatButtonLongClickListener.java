/*
 * Starts repeated tempo stepping when a tempo button is long-pressed. Each mode posts a UiRunnable
 * after 100 ms on the holder's handler and keeps it in holder.tempoRunnable. Modes 0 and any other
 * mode require the tempo to be below maxTempo, while modes 1 and 2 require it to be above
 * minTempo. At the limit, nothing is scheduled.
 */
package app.ui;

import android.view.View;
import android.widget.Button;

public final class RepeatButtonLongClickListener implements View.OnLongClickListener
{
	public final int mode;
	
	public final TempoController holder;
	public final Button button;
	
	public RepeatButtonLongClickListener(TempoController holder, Button button, int mode)
	{
		this.mode = mode;
		this.holder = holder;
		this.button = button;
	}
	
	@Override
	public boolean onLongClick(View v)
	{
		switch(mode)
		{
		case 0:
			if(holder.tempoBpm < holder.maxTempo)
			{
				UiRunnable repeater = new UiRunnable(24, this);
				holder.tempoRunnable = repeater;
				holder.handler.postDelayed(repeater, 100L);
			}
			break;
		case 1:
			if(holder.tempoBpm > holder.minTempo)
			{
				UiRunnable repeater = new UiRunnable(25, this);
				holder.tempoRunnable = repeater;
				holder.handler.postDelayed(repeater, 100L);
			}
			break;
		case 2:
			if(holder.tempoBpm > holder.minTempo)
			{
				UiRunnable repeater = new UiRunnable(26, this);
				holder.tempoRunnable = repeater;
				holder.handler.postDelayed(repeater, 100L);
			}
			break;
		default:
			if(holder.tempoBpm < holder.maxTempo)
			{
				UiRunnable repeater = new UiRunnable(27, this);
				holder.tempoRunnable = repeater;
				holder.handler.postDelayed(repeater, 100L);
			}
			break;
		}
		// Returning true consumes the long press, even when nothing was scheduled, so no ordinary
		// click follows.
		return true;
	}
}
