/*
 * Turns clicks on the piano screen's controls into actions, with one listener instance per control
 * and the action code fixed when it is built. onClick switches on that code and works on the
 * FragPiano it was given, its pianoView, and the static AppState fields that hold the interval,
 * key width, tab and full-screen flag. The codes cover opening the subscription screen, going
 * back, stepping the interval, resizing keys, switching tabs, scrolling by an octave and toggling
 * full screen.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.pg.circleoffifths.R;
import app.pg.libscalechordprogression.ActivitySubscription;
import app.pg.libscalechordprogression.FragPiano;
import theme.ThemeColors;

public final class PianoActionListener implements View.OnClickListener
{
	/**
	 * Selects the branch in onClick: codes 0 to 10 have their own cases, and any other value
	 * toggles full screen.
	 */
	public final int action;
	public final FragPiano piano;



	public PianoActionListener(FragPiano piano, int action)
	{
		this.action = action;
		this.piano = piano;
	}



	@Override
	public void onClick(View v)
	{
		switch (action)
		{
			case 0:
			{
				try
				{
					Intent intent = new Intent(piano.getContext(), ActivitySubscription.class);
					piano.activityLauncher.launch(intent);
				} catch (Exception e)
				{
					// A failed launch is only logged, so the click does nothing visible.
					e.printStackTrace();
				}
				break;
			}

			case 1:
			{
				piano.requireActivity().getOnBackPressedDispatcher().onBackPressed();
				break;
			}

			case 2:
			{
				int newValue = AppState.pianoInterval - 1;
				// A step that would leave -14..14 is dropped rather than clamped, so at -14
				// another press keeps -14.
				AppState.pianoInterval = newValue >= -14 && newValue <= 14 ? newValue : AppState.pianoInterval;
				piano.updateIntervalLabel();
				// Keys held at the old interval are released so none keep sounding at a stale
				// pitch.
				piano.pianoView.releaseKeys();
				break;
			}

			case 3:
			{
				int newValue = AppState.pianoInterval + 1;
				AppState.pianoInterval = newValue >= -14 && newValue <= 14 ? newValue : AppState.pianoInterval;
				piano.updateIntervalLabel();
				piano.pianoView.releaseKeys();
				break;
			}

			// Settings: narrows the white keys, and stores back the width they got.
			case 4:
			{
				int keyWidthDp = AppState.pianoKeyWidthDp - 8;
				piano.pianoView.setKeyWidth(ThemeColors.dpToPx(piano.requireContext(), keyWidthDp));
				Context c = piano.requireContext();
				// Reads back the pixel width the keyboard actually got, so the stored dp matches
				// the keys rather than the request; with no keyboard yet this is 0 and the stored
				// width becomes 0.
				int whiteKeyWidth = piano.pianoView.keyboard != null ? piano.pianoView.keyboard.whiteKeyWidth : 0;
				// Converts pixels to dp as 160 / xdpi * pixels: at xdpi 320, an 80 px key stores
				// 40.
				AppState.pianoKeyWidthDp = Math.round(
						(float) DisplayMetrics.DENSITY_DEFAULT / c.getResources().getDisplayMetrics().xdpi * whiteKeyWidth
				);
				break;
			}


			// Settings: widens the white keys, and stores back the width they got.
			case 5:
			{
				int keyWidthDp = AppState.pianoKeyWidthDp + 8;
				piano.pianoView.setKeyWidth(ThemeColors.dpToPx(piano.requireContext(), keyWidthDp));
				Context c = piano.requireContext();
				int whiteKeyWidth = piano.pianoView.keyboard != null ? piano.pianoView.keyboard.whiteKeyWidth : 0;
				AppState.pianoKeyWidthDp = Math.round(
						(float) DisplayMetrics.DENSITY_DEFAULT / c.getResources().getDisplayMetrics().xdpi * whiteKeyWidth
				);
				break;
			}

			case 6:
			{
				AppState.pianoTab = 0;
				FragPiano.showTab(piano);
				break;
			}


			case 7:
			{
				AppState.pianoTab = 1;
				FragPiano.showTab(piano);
				break;
			}

			case 8:
			{
				AppState.pianoTab = 2;
				FragPiano.showTab(piano);
				break;
			}

			case 9:
			{
				// Seven white keys make one octave; the seek bar is synced with the same delta
				// before the view scrolls, and with no keyboard the delta is 0.
				int delta = - (piano.pianoView.keyboard != null ? piano.pianoView.keyboard.whiteKeyWidth : 0) * 7;
				FragPiano.syncSeekBarWithScroll(piano, delta);
				piano.pianoView.scrollToPosition(piano.pianoView.getScrollX() + (delta));
				break;
			}

			case 10:
			{
				int delta = (piano.pianoView.keyboard != null ? piano.pianoView.keyboard.whiteKeyWidth : 0) * 7;
				FragPiano.syncSeekBarWithScroll(piano, delta);
				piano.pianoView.scrollToPosition(piano.pianoView.getScrollX() + (delta));
				break;
			}

			default:
			{
				AppState.pianoFullScreen = !AppState.pianoFullScreen;

				if (AppState.pianoFullScreen)
				{
					piano.verticalTabContainer.setVisibility(View.GONE);
					piano.controlPanelContainer.setVisibility(View.GONE);
					piano.fullScreenButton.setImageResource(R.drawable.ic_fullscreen_close);
				} else
				{
					piano.verticalTabContainer.setVisibility(View.VISIBLE);
					piano.controlPanelContainer.setVisibility(View.VISIBLE);
					piano.fullScreenButton.setImageResource(R.drawable.ic_fullscreen_open);
				}

				// A height of 0 lets the weights split the space: the top area and piano share 9:9
				// normally and 2:16 in full screen.
				LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						0,
						AppState.pianoFullScreen ? 2f : 9f
				);
				piano.topContainer.setLayoutParams(topParams);

				LinearLayout.LayoutParams pianoParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						0,
						AppState.pianoFullScreen ? 16f : 9f
				);
				piano.pianoView.setLayoutParams(pianoParams);
				break;
			}
		}
	}
}
