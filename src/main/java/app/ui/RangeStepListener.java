package app.ui;

import android.view.View;

public final class RangeStepListener implements View.OnClickListener
{
	public final int action;
	public final RangeSelector target;



	public RangeStepListener(RangeSelector target, int action)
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
				int next = target.currentValue + 5;
				if (next <= target.maxValue)
				{
					target.currentValue = next;
					target.refresh(true);
				}
				break;
			}

			case 1:
			{
				int next = target.currentValue * 2;
				if (next <= target.maxValue)
				{
					target.currentValue = next;
					target.refresh(true);
				}
				break;
			}

			case 2:
			{
				int next = target.currentValue - 5;
				if (next >= target.minValue)
				{
					target.currentValue = next;
					target.refresh(true);
				}
				break;
			}

			case 3:
			{
				if (target.currentValue > target.minValue)
				{
					target.currentValue--;
					target.refresh(true);
				}
				break;
			}

			case 4:
			{
				int next = target.currentValue / 2;
				if (next >= target.minValue)
				{
					target.currentValue = next;
					target.refresh(true);
				}
				break;
			}

			default:
			{
				if (target.currentValue < target.maxValue)
				{
					target.currentValue++;
					target.refresh(true);
				}
				break;
			}
		}
	}
}
