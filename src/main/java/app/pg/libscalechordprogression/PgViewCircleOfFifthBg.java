/*
 * Draws a square circle-of-fifths dial: twelve 30-degree slots in two coloured rings with curved
 * labels, a grey outer band with a notch at the top, a themed centre disc, and two arrowed arcs
 * near the top marked with the fifth and fourth labels. setLabels fills the label and colour
 * arrays and asks for a redraw. onSizeChanged derives every ring width and text size from the view
 * width. onDraw paints layer over layer, so each later ring covers the middle of the one before
 * it. angleOf maps a slot to its canvas angle, and the clockwise flag mirrors the whole layout.
 */
package app.pg.libscalechordprogression;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import app.pg.circleoffifths.R;

import androidx.core.content.ContextCompat;

import theme.ThemeColors;

import java.util.ArrayList;
import java.util.Arrays;

public class PgViewCircleOfFifthBg extends View
{
	/**
	 * Seven themed colours handed out in turn to the non-blank slots by setLabels; the eighth
	 * filled slot wraps back to the first colour.
	 */
	public final int[] ringColors = new int[7];
	/**
	 * Shared by every drawing step and by drawPointer, which resets it, so each step must set all
	 * of its own attributes after a reset.
	 */
	public final Paint paint = new Paint();
	/**
	 * Scratch bounds, set again before each ring; the pointer steps move them past the view edge.
	 */
	public final RectF arcBounds = new RectF(0, 0, 0, 0);

	/*
 * circleClockWise ? --- 0th, 1th, 2th
 * counterCircleClockWise ? --- 0th, 11th, 10th
 */
	public boolean clockwise = true;
	/**
	 * Drawn beside the right-hand arrow when clockwise and beside the left-hand one otherwise;
	 * fourthLabel takes the other side.
	 */
	public String fifthLabel = "5th";
	public String fourthLabel = "4th";

	/**
	 * Scratch path shared by the notch, the text arcs, the pointer arcs and drawPointer; it is
	 * reset before each use.
	 */
	public final Path path = new Path();
	public int margin = 0;

/*
*OUTER ONE
*/

	public int outerRingWidth = 0;
	public final int ringFillColor = Color.rgb(70, 70, 70);
	/**
	 * Label for slot i of the grey band; an empty string marks a blank slot, which setLabels
	 * paints in the blank colours.
	 */
	public final String[] outerRingLabels = new String[12];
	public float outerRingTextSize = 0;

	public int middleRingWidth = 0;
	public int sectorGap = 0;

	/**
	 * Fill of the full-size wedges whose only visible part is the middle ring, between the grey
	 * band and the inner ring.
	 */
	public final int[] sectorColors = new int[12];
	public final int blankSectorColor = Color.rgb(240, 240, 240);

	public int innerRingWidth = 0;
	/**
	 * Fill of the inner ring wedges: ringFillColor for labelled slots, blankOutlineColor for blank
	 * ones.
	 */
	public final int[] outlineColors = new int[12];
	public final int blankOutlineColor = Color.rgb(230, 230, 230);
	public final String[] innerRingLabels = new String[12];
	public float innerRingTextSize = 0;
	/**
	 * The centre disc is painted in this colour, read from the theme's colorSurface attribute.
	 */
	public final int surfaceColor;

	/**
	 * Labels start empty and every slot starts blank, so a draw before setLabels shows only the
	 * grey band and the blank wedges.
	 */
	public PgViewCircleOfFifthBg(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		ringColors[0] = ContextCompat.getColor(context, R.color.colorTextBg1);
		ringColors[1] = ContextCompat.getColor(context, R.color.colorTextBg2);
		ringColors[2] = ContextCompat.getColor(context, R.color.colorTextBg3);
		ringColors[3] = ContextCompat.getColor(context, R.color.colorTextBg4);
		ringColors[4] = ContextCompat.getColor(context, R.color.colorTextBg5);
		ringColors[5] = ContextCompat.getColor(context, R.color.colorTextBg6);
		ringColors[6] = ContextCompat.getColor(context, R.color.colorTextBg7);

		Arrays.fill(outerRingLabels, "");
		Arrays.fill(sectorColors, blankSectorColor);
		Arrays.fill(outlineColors, blankOutlineColor);
		Arrays.fill(innerRingLabels, "");

		surfaceColor = ThemeColors.getThemeColor(context, R.attr.colorSurface);
	}

	/**
	 * Fills a small triangle whose tip sits at (xPos, yPos). The base corners (-9,-40) and (9,-40)
	 * are turned by degDiff with the usual 2D rotation and added to the tip. At degDiff 0 the base
	 * lies 40 px above the tip, so the arrow points down. A positive degDiff turns it clockwise on
	 * screen, because y grows downward. Resets the shared path and paint.
	 */
	public final void drawPointer(int xPos, int yPos, int degDiff, Canvas c)
	{
		double angRad = degDiff * Math.PI / 180.0; //radian of difference in angle from vertical

		int h1 = -9;
		int ln = -40;
		int h2 = 9;
		int h3 = 0;

		path.reset();
		path.setFillType(Path.FillType.EVEN_ODD);

		// With h3 at 0 every term vanishes, so this start point and the last vertex are exactly
		// the tip.
		path.moveTo((float) (xPos + (Math.cos(angRad) * h3 - Math.sin(angRad) * h3)), (float) (yPos + (Math.sin(angRad) * h3 + Math.cos(angRad) * h3)));
		path.lineTo((float) (xPos + (Math.cos(angRad) * h1 - Math.sin(angRad) * ln)), (float) (yPos + (Math.sin(angRad) * h1 + Math.cos(angRad) * ln)));
		path.lineTo((float) (xPos + (Math.cos(angRad) * h2 - Math.sin(angRad) * ln)), (float) (yPos + (Math.sin(angRad) * h2 + Math.cos(angRad) * ln)));
		path.lineTo((float) (xPos + (Math.cos(angRad) * h3 - Math.sin(angRad) * h3)), (float) (yPos + (Math.sin(angRad) * h3 + Math.cos(angRad) * h3)));
		path.close();

		paint.reset();
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setStrokeWidth(3);
		paint.setColor(Color.parseColor("#000000"));
		paint.setAntiAlias(true);
		c.drawPath(path, paint);
	}

	/**
	 * Draws a filled pie wedge that reaches the centre of the given bounds; a negative sweep runs
	 * counterclockwise.
	 */
	public final void drawSector(RectF arcBounds, int startAngle, int angle, int color, Canvas c)
	{
		paint.reset();
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		paint.setColor(color);
		c.drawArc(arcBounds, startAngle, angle, true, paint);
	}

	/**
	 * Canvas angles run clockwise from three o'clock, so -90 is twelve o'clock: index 0 sits at
	 * the top and each step moves 30 degrees. Index 3 gives 0 (three o'clock) when clockwise and
	 * -180 (nine o'clock) otherwise. An index outside 0..11 falls back to the top.
	 */
	public final int angleOf(int index)
	{
		if (index < 0 || index >= 12)
			return -90;

		int angleDiff = index * 30;
		final int result = clockwise ? -90 + angleDiff : -90 - angleDiff;

		return result;
	}

	/**
	 * Both lists must hold exactly 12 entries, or the call changes nothing. A slot is blank when
	 * its outer label is empty, and only filled slots use up a ring colour. For example, outer
	 * labels A, "", B give ringColors[0], blank, ringColors[1].
	 */
	public final void setLabels(final ArrayList<String> innerRing, final ArrayList<String> outerRing)
	{
		if (12 != innerRing.size() || 12 != outerRing.size())
		{
			return;
		}

		int colorIndex = 0;
		for (int i = 0; i < 12; ++i)
		{
			outerRingLabels[i] = outerRing.get(i);
			innerRingLabels[i] = innerRing.get(i);

			if (outerRing.get(i).equals(""))
			{
				sectorColors[i] = blankSectorColor;
				outlineColors[i] = blankOutlineColor;
			}
			else
			{
				sectorColors[i] = ringColors[colorIndex];
				outlineColors[i] = ringFillColor;
				colorIndex = colorIndex + 1 >= ringColors.length ? 0 : colorIndex + 1;
			}
		}

		invalidate();
	}

	// the ring sizes, set with the size so that the labels and the needle can be placed before the first draw
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		/*-------------------
		 * Outer ring
		 ------------------*/

		margin = (int) (getWidth() / 2 * 0.03f);
		// Sizes are fractions of half the width, and that half is integer-divided first. At width
		// 1000 the margin is 15, the grey band 60 with text 30, the middle ring 150, and the inner
		// ring 80 with text 37.
		outerRingWidth = (int) (getWidth() / 2 * 0.12f);
		outerRingTextSize = (int) (getWidth() / 2 * 0.06f);

		middleRingWidth = (int) (getWidth() / 2 * 0.3f);
		sectorGap = (int) (middleRingWidth * 0.4f);

		innerRingWidth = (int) (getWidth() / 2 * 0.16f);
		innerRingTextSize = (int) (getWidth() / 2 * 0.075f);
	}

	@Override
	public final void onDraw(Canvas c)
	{
		super.onDraw(c);

		// First layer: full-size wedges in sectorColors. The inner ring and centre disc drawn
		// later cover their inner parts, so only the middle ring stays visible.
		arcBounds.set(margin, margin, getWidth() - margin, getHeight() - margin);

		for (int i = 0; 12 > i; ++i)
		{
			final int angle = angleOf(i);

			if (clockwise)
			{
				// Each wedge spans 15 degrees on either side of its slot angle; the mirrored case
				// starts at angle+15 and sweeps -30, which covers the same span.
				drawSector(arcBounds, angle - 15, 30, sectorColors[i], c);
			}
			else
			{
				drawSector(arcBounds, angle + 15, -30, sectorColors[i], c);
			}
		}

		/*border separator*/

		int rad = margin + outerRingWidth / 2;
		// Both axes use the width for the centre; onMeasure makes the height equal to the width.
		int radDiff = getWidth() / 2;

		arcBounds.set(rad, rad, getWidth() - rad, getHeight() - rad);

		paint.reset();
		paint.setStyle(Paint.Style.STROKE);
		// A stroke this wide, centred on radius width/2 - rad, covers the distance from margin to
		// margin + outerRingWidth in from the edge, which forms the grey band.
		paint.setStrokeWidth(outerRingWidth);
		paint.setAntiAlias(true);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setColor(ringFillColor);
		c.drawCircle(radDiff, radDiff, radDiff - rad, paint);

		paint.reset();
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		paint.setColor(ringFillColor);

		path.reset();
		// A downward triangle under the band at twelve o'clock, as wide as the band and reaching
		// 0.4 of its width into the middle ring.
		path.moveTo((getWidth() / 2.0f) - (outerRingWidth / 2.0f), margin + outerRingWidth);
		path.lineTo((getWidth() / 2.0f) + (outerRingWidth / 2.0f), margin + outerRingWidth);
		path.lineTo((getWidth() / 2.0f), margin + outerRingWidth * 1.4f);
		path.close();

		c.drawPath(path, paint);

		/*text*/

		paint.reset();
		paint.setStrokeWidth(1.2f);
		paint.setColor(Color.parseColor("#FFFFFF"));
		paint.setAntiAlias(true);
		paint.setTypeface(Typeface.SANS_SERIF);
		paint.setLetterSpacing(0f);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(outerRingTextSize);

		for (int i = 0; 12 > i; ++i)
		{
			path.reset();
			int angle = angleOf(i);

			// Slots 4 to 8 lie in the lower half in both directions, so their arc is reversed to
			// keep the text upright.
			if (i > 3 && 9 > i)
			{
				path.addArc(arcBounds, angle + 15, -30);
			}
			else
			{
				path.addArc(arcBounds, angle - 15, 30);
			}

			// Centre alignment puts the label at the middle of its 30-degree arc on the band's
			// centre line; the 8 px vertical offset shifts it off the arc line.
			c.drawTextOnPath(outerRingLabels[i], path, 0, 8f, paint);
		}

		/*-------------------
		 * Inner ring
		 ------------------*/

		rad = margin + outerRingWidth + middleRingWidth;
		// Inner wedges start where the middle ring ends, at margin + outerRingWidth +
		// middleRingWidth from each edge.
		arcBounds.set(rad, rad, getWidth() - rad, getHeight() - rad);

		for (int i = 0; 12 > i; ++i)
		{
			final int angle = angleOf(i);

			if (clockwise)
			{
				drawSector(arcBounds, angle - 15, 30, outlineColors[i], c);
			}
			else
			{
				drawSector(arcBounds, angle + 15, -30, outlineColors[i], c);
			}
		}

		// Moves the text arc onto the centre line of the inner ring.
		rad += innerRingWidth / 2;
		arcBounds.set(rad, rad, getWidth() - rad, getHeight() - rad);

		paint.reset();
		paint.setStrokeWidth(1.2f);
		paint.setColor(Color.parseColor("#FFFFFF"));
		paint.setAntiAlias(true);
		paint.setTypeface(Typeface.SANS_SERIF);
		paint.setLetterSpacing(0f);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(innerRingTextSize);

		for (int i = 0; 12 > i; ++i)
		{
			path.reset();
			int angle = angleOf(i);

			if (i > 3 && 9 > i)
			{
				path.addArc(arcBounds, angle + 15, -30);
			}
			else
			{
				path.addArc(arcBounds, angle - 15, 30);
			}

			c.drawTextOnPath(innerRingLabels[i], path, 0, 8f, paint);
		}

/*center*/

		rad = margin + outerRingWidth + middleRingWidth + innerRingWidth;
		arcBounds.set(rad, rad, getWidth() - rad, getHeight() - rad);

		// A full 360-degree wedge fills everything inside the inner ring with the surface colour.
		drawSector(arcBounds, 0, 360, surfaceColor, c);

/*--------------------------------
 * pointer
 *-------------------------------*/

		rad = -10;
		radDiff = getWidth() / 2 + 10;
		// The bounds reach 10 px past each side, so the arcs have radius width/2 + 10; radDiff
		// uses the same radius for the arrow tips.
		arcBounds.set(rad, rad, getWidth() + 10, getHeight() + 10);

		paint.reset();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
		paint.setColor(Color.parseColor("#000000"));
		paint.setAntiAlias(true);
		path.reset();
		// One arc runs from -30 back to -60 degrees (between two and one o'clock), the other from
		// 210 to 240 degrees (between ten and eleven o'clock).
		path.addArc(arcBounds, -30, -30);
		path.addArc(arcBounds, 210, 30);
		c.drawPath(path, paint);

		// The arrow tips sit on the arc ends at -30 and 210 degrees, turned by -30 and 30.
		// drawPointer resets paint and path, so the text setup must come after it.
		drawPointer(getWidth() / 2 + (int) (radDiff * Math.cos(Math.toRadians(-30))), getWidth() / 2 + (int) (radDiff * Math.sin(Math.toRadians(-30))), -30, c);

		drawPointer(getWidth() / 2 + (int) (radDiff * Math.cos(Math.toRadians(210))), getWidth() / 2 + (int) (radDiff * Math.sin(Math.toRadians(210))), 30, c);

		rad = -30;
		// The label arcs have radius width/2 + 30, outside the arrows, and cover the same angle
		// spans.
		arcBounds.set(rad, rad, getWidth() + 30, getHeight() + 30);

		paint.reset();
		paint.setStrokeWidth(1.2f);
		paint.setColor(Color.parseColor("#000000"));
		paint.setAntiAlias(true);
		paint.setTypeface(Typeface.SANS_SERIF);
		paint.setLetterSpacing(0f);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(outerRingTextSize);

		{
			path.reset();
			path.addArc(arcBounds, -60, 30);

			// The mirrored layout swaps the two labels between the right and left arcs.
			if (clockwise)
			{
				c.drawTextOnPath(fifthLabel, path, 0, 8f, paint);
			}
			else
			{
				c.drawTextOnPath(fourthLabel, path, 0, 8f, paint);
			}
		}

		path.reset();
		path.addArc(arcBounds, 210, 30);

		if (clockwise)
		{
			c.drawTextOnPath(fourthLabel, path, 0, 8f, paint);
		}
		else
		{
			c.drawTextOnPath(fifthLabel, path, 0, 8f, paint);
		}
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Passes the smaller dimension's spec for both axes, so the view measures square and
		// onDraw can take its centre from the width alone.
		if (MeasureSpec.getSize(widthMeasureSpec) < MeasureSpec.getSize(heightMeasureSpec))
		{
			super.onMeasure(widthMeasureSpec, widthMeasureSpec);
		}
		else
		{
			super.onMeasure(heightMeasureSpec, heightMeasureSpec);
		}
	}
}
