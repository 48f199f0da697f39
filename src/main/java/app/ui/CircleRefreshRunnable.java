package app.ui;

import android.util.TypedValue;
import android.view.View;

/**
 * Places the twelve note labels of the Circle of Fifths on the middle ring of the circle view, the i-th at the
 * i-th sector in the circle's direction (0 once the circle is laid out, 1 after the direction changed).
 */
public final class CircleRefreshRunnable implements Runnable {
    public final FragCircleOfFifth owner;
    public final int mode;

    public CircleRefreshRunnable(FragCircleOfFifth owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void run() {
        View layout = owner.rotatableLayout;
        int x = layout.getWidth() / 2;
        int y = layout.getHeight() / 2;
        int radius = owner.circleView.getWidth() / 2;
        // For example, width 600, margin 10, outer ring 40 and middle ring 60 give 300 - 50 - 30 =
        // 220, the middle ring's centre line.
        radius -= owner.circleView.margin + owner.circleView.outerRingWidth;
        radius -= owner.circleView.middleRingWidth / 2;
        int radiusDisplacement = owner.circleView.sectorGap;
        for (int i = 0; i < owner.circleNoteViews.length; i++) {
            int angle = owner.clockwise ? i * 30 : -i * 30;
            owner.circleNoteViews[i].setHeight(2 * radiusDisplacement);
            owner.circleNoteViews[i].setWidth(2 * radiusDisplacement);
            owner.circleNoteViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, radiusDisplacement);
            // Angle 0 gives ax = 180° (sin 0, cos -1), which puts the first label straight above
            // the centre. Clockwise, 90° lands to the right.
            double ax = (180.0 - angle) * Math.PI / 180.0;
            // Each label is a square of side 2 × sectorGap, so subtracting sectorGap centres it on
            // its point.
            owner.circleNoteViews[i].setX(x + (float) (radius * Math.sin(ax)) - radiusDisplacement);
            owner.circleNoteViews[i].setY(y + (float) (radius * Math.cos(ax)) - radiusDisplacement);
            owner.circleNoteViews[i].setRotation(angle);
        }
    }
}
