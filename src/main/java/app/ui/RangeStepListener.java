/*
 * Steps a TempoController's tempo by a fixed amount chosen by the action code: +5, ×2, -5, -1, ÷2,
 * or +1 for any other code. A step that would cross minTempo or maxTempo is ignored rather than
 * clamped, and only a step that is applied refreshes the display.
 */
package app.ui;

import android.view.View;

public final class RangeStepListener implements View.OnClickListener
{
	public final int action;
	public final TempoController target;



	public RangeStepListener(TempoController target, int action)
	{
		this.action = action;
		this.target = target;
	}



	@Override
	public void onClick(View v)
	{
		switch (action)
		{
			case 0:
			{
				int next = target.tempoBpm + 5;
				// At 118 with a maximum of 120, the result 123 is rejected and the tempo stays at
				// 118.
				if (next <= target.maxTempo)
				{
					target.tempoBpm = next;
					target.updateTempoDisplay(true);
				}
				break;
			}

			case 1:
			{
				int next = target.tempoBpm * 2;
				if (next <= target.maxTempo)
				{
					target.tempoBpm = next;
					target.updateTempoDisplay(true);
				}
				break;
			}

			case 2:
			{
				int next = target.tempoBpm - 5;
				if (next >= target.minTempo)
				{
					target.tempoBpm = next;
					target.updateTempoDisplay(true);
				}
				break;
			}

			case 3:
			{
				if (target.tempoBpm > target.minTempo)
				{
					target.tempoBpm--;
					target.updateTempoDisplay(true);
				}
				break;
			}

			case 4:
			{
				// Integer division rounds down, so 75 becomes 37.
				int next = target.tempoBpm / 2;
				if (next >= target.minTempo)
				{
					target.tempoBpm = next;
					target.updateTempoDisplay(true);
				}
				break;
			}

			default:
			{
				if (target.tempoBpm < target.maxTempo)
				{
					target.tempoBpm++;
					target.updateTempoDisplay(true);
				}
				break;
			}
		}
	}
}
