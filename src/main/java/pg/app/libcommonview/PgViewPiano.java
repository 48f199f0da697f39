package pg.app.libcommonview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import music.chord.Note;

import java.util.ArrayList;

/**
 * A piano keyboard from C3 to B5 that marks the keys of the selected notes, the i-th note in the i-th of the note
 * colours with its name, and tells its tap listener the note of a tapped key.
 */
public class PgViewPiano extends View {
    /** Told of the note of a tapped key */
    public interface TapListener {
        void onTap(Note note);
    }

    /** The lowest key, C3, as a Note pitch (C4 is 48), and the octaves shown */
    static final int FIRST_PITCH = 36;
    static final int OCTAVES = 3;
    private static final int[] WHITE_PITCHES = {0, 2, 4, 5, 7, 9, 11};

    public final ArrayList selectedNotes = new ArrayList();
    public int[] noteColors;
    public TapListener tapListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp;

    public PgViewPiano(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
    }

    private static boolean isBlack(int pitch) {
        return Note.SHARP_NAMES[Math.floorMod(pitch, 12)].length() > 1;
    }

    /** The pitch of the key at (x, y): the black keys take the upper 3/5 of the height, 0.6 white keys wide */
    int pitchAt(float x, float y) {
        float w = getWidth() / (7f * OCTAVES);
        int white = (int) (x / w);
        if (x < 0 || y < 0 || white >= 7 * OCTAVES) {
            return -1;
        }
        int pitch = FIRST_PITCH + white / 7 * 12 + WHITE_PITCHES[white % 7];
        if (y < getHeight() * .6f) {
            float within = x - white * w;
            if (within < .3f * w && white > 0 && isBlack(pitch - 1)) {
                return pitch - 1;
            }
            if (within > .7f * w && white < 7 * OCTAVES - 1 && isBlack(pitch + 1)) {
                return pitch + 1;
            }
        }
        return pitch;
    }

    /** The index of the first selected note at this pitch, -1 if none */
    private int selectedAt(int pitch) {
        for (int i = 0; i < selectedNotes.size(); i++) {
            if (((Note) selectedNotes.get(i)).pitch == pitch) {
                return i;
            }
        }
        return -1;
    }

    private void drawKey(Canvas canvas, int pitch, float left, float right, float bottom) {
        int i = selectedAt(pitch);
        paint.setStyle(Paint.Style.FILL);
        if (i < 0) {
            paint.setColor(isBlack(pitch) ? Color.BLACK : Color.WHITE);
        } else {
            paint.setColor(noteColors != null && noteColors.length > 0 ? noteColors[i % noteColors.length] : Color.CYAN);
        }
        canvas.drawRect(left, 0, right, bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.DKGRAY);
        canvas.drawRect(left, 0, right, bottom, paint);
        if (i >= 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(11 * dp);
            canvas.drawText(((Note) selectedNotes.get(i)).getDisplayName(), (left + right) / 2, bottom - 6 * dp, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(Math.round(7 * OCTAVES * 28 * dp), widthMeasureSpec),
                resolveSize(Math.round(110 * dp), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / (7f * OCTAVES);
        for (int i = 0; i < 7 * OCTAVES; i++) {
            drawKey(canvas, FIRST_PITCH + i / 7 * 12 + WHITE_PITCHES[i % 7], i * w, (i + 1) * w, getHeight());
        }
        for (int i = 0; i < 7 * OCTAVES - 1; i++) {
            int pitch = FIRST_PITCH + i / 7 * 12 + WHITE_PITCHES[i % 7] + 1;
            if (isBlack(pitch)) {
                drawKey(canvas, pitch, (i + .7f) * w, (i + 1.3f) * w, getHeight() * .6f);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int pitch = pitchAt(event.getX(), event.getY());
            if (pitch >= 0 && tapListener != null) {
                tapListener.onTap(Note.parse(Note.SHARP_NAMES[pitch % 12] + pitch / 12));
            }
            performClick();
        }
        return true;
    }
}
