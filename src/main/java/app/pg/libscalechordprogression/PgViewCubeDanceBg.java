/*
 * Draws each entry of a line list as a segment in its own colour, 1.5 dp thick. Other code fills
 * the list and must call invalidate for a change to show.
 */
package app.pg.libscalechordprogression;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import app.ui.IntGroup;

import java.util.ArrayList;

public class PgViewCubeDanceBg extends View
{
	public final ArrayList<IntGroup> lines = new ArrayList<>();
   /**
    * Pixels per density-independent pixel on this display; field initializers run after the View
    * constructor, so getResources is already usable here.
    */
   public final float dpSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, getResources().getDisplayMetrics());
	public final Paint paint = new Paint();

	public PgViewCubeDanceBg(Context context, AttributeSet attrs)
	{
		super(context, attrs, 0);

		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
	}

	@Override
	public final void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		for (int i = 0; i < lines.size(); i++)
		{
			final IntGroup line = lines.get(i);

			// Reset for every line so nothing carries over; this also clears the constructor's
			// paint settings, which is why anti-aliasing is set again.
			paint.reset();
			paint.setAntiAlias(true);
			paint.setColor(line.lineColor);
			paint.setStrokeWidth(dpSize * 1.5f);
			canvas.drawLine(line.fromX, line.fromY, line.toX, line.toY, paint);
		}
	}
}
