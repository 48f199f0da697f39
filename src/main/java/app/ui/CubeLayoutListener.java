/*
 * Waits for the first global layout, when views have real sizes, then places four cube layouts on
 * a circle around the chord text holder and tilts each by 45 or -45 degrees. After placing them it
 * removes itself and calls the owner's onResume, so that work follows the new positions.
 */
package app.ui;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.pg.circleoffifths.R;

public final class CubeLayoutListener
        implements ViewTreeObserver.OnGlobalLayoutListener
{
    public final CubeDanceFragment owner;
    public final View root;

    public CubeLayoutListener(CubeDanceFragment owner,
                              View root)
    {
        this.owner = owner;
        this.root = root;
    }

    @Override
    public final void onGlobalLayout()
    {
        final int degree1 = 135;
        final int degree2 = -45;
        final int degree4 = 45;
        final FrameLayout centerTextBg = (FrameLayout) root
                .findViewById(R.id.flChordTxtViewHolder);

        LinearLayout cubeLeftTop = (LinearLayout) root
                .findViewById(R.id.llCubeLeftTop);
        LinearLayout cubeLeftBot = (LinearLayout) root
                .findViewById(R.id.llCubeLeftBot);
        LinearLayout cubeRightTop = (LinearLayout) root
                .findViewById(R.id.llCubeRightTop);
        LinearLayout cubeRightBot = (LinearLayout) root
                .findViewById(R.id.llCubeRightBot);

        float centerX = centerTextBg.getWidth() / 2.0f;
        float centerY = centerTextBg.getHeight() / 2.0f;
        float startX;
        float startY;
        // The radius is half the holder's width minus a third of a cube's width. For example, a
        // holder 300 wide and a cube 90 wide give 150 - 30 = 120.
        float radiusDisplacement = centerX - cubeLeftTop.getWidth() / 3.0f;

        // x uses sin and y uses cos of the angle. At -135 degrees both are about -0.707, so the
        // point lies up and to the left of the center. Subtracting half the cube's size centers
        // the cube on that point.
        double angle = (double) degree1 / 180 * Math.PI * -1;
        startX = centerX + (float) (radiusDisplacement * Math.sin(angle)) - cubeLeftTop.getWidth() / 2.0f;
        startY = centerY + (float) (radiusDisplacement * Math.cos(angle)) - cubeLeftTop.getHeight() / 2.0f;
        cubeLeftTop.setX(startX);
        cubeLeftTop.setY(startY);
        cubeLeftTop.setRotation(degree4);

        // At -45 degrees sin is negative and cos positive, so this cube goes down and to the left.
        angle = (double) degree4 / 180 * Math.PI * -1;
        startX = centerX + (float) (radiusDisplacement * Math.sin(angle)) - cubeLeftBot.getWidth() / 2.0f;
        startY = centerY + (float) (radiusDisplacement * Math.cos(angle)) - cubeLeftBot.getHeight() / 2.0f;
        cubeLeftBot.setX(startX);
        cubeLeftBot.setY(startY);
        cubeLeftBot.setRotation(degree2);

        // At 135 degrees sin is positive and cos negative, so this cube goes up and to the right.
        angle = (double) degree1 / 180 * Math.PI;
        startX = centerX + (float) (radiusDisplacement * Math.sin(angle)) - cubeRightTop.getWidth() / 2.0f;
        startY = centerY + (float) (radiusDisplacement * Math.cos(angle)) - cubeRightTop.getHeight() / 2.0f;
        cubeRightTop.setX(startX);
        cubeRightTop.setY(startY);
        cubeRightTop.setRotation(degree2);

        // At 45 degrees both are positive, so this cube goes down and to the right.
        angle = (double) degree4 / 180 * Math.PI;
        startX = centerX + (float) (radiusDisplacement * Math.sin(angle)) - cubeRightBot.getWidth() / 2.0f;
        startY = centerY + (float) (radiusDisplacement * Math.cos(angle)) - cubeRightBot.getHeight() / 2.0f;
        cubeRightBot.setX(startX);
        cubeRightBot.setY(startY);
        cubeRightBot.setRotation(degree4);

        // Removing the listener makes the placement and the onResume call run once; otherwise
        // every later layout pass would repeat both.
        root.getViewTreeObserver().removeOnGlobalLayoutListener
                (this);
        // the connector lines join the chords where the cubes now stand
        owner.onResume();
    }
}
