package pg.app.libcommonview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import music.chord.Note;

import java.util.ArrayList;

/**
 * A guitar fretboard in standard tuning, frets 0 (open) to 15, the high E string on top, that marks every place the
 * selected notes are played, the i-th note in the i-th of the note colours; mirrored for a left-handed player.
 */
public class PgViewGuitarFretboard extends View {
    /** The open strings from the low E (E2) to the high E (E4), as Note pitches (C4 is 48) */
    static final int[] OPEN_STRINGS = {28, 33, 38, 43, 47, 52};
    static final int FRETS = 15;

    public final ArrayList selectedNotes = new ArrayList();
    public int[] noteColors;
    public boolean leftHanded = false;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp;

    public PgViewGuitarFretboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
    }

    /** The fret at which the string (0 the low E) plays the note, -1 if it can't */
    static int fretOf(int string, Note note) {
        int fret = note.pitch - OPEN_STRINGS[string];
        return fret >= 0 && fret <= FRETS ? fret : -1;
    }

    /** The x of a point on the board, mirrored when left-handed */
    private float x(float x) {
        return leftHanded ? getWidth() - x : x;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(Math.round((FRETS + 1) * 44 * dp), widthMeasureSpec),
                resolveSize(Math.round(6 * 24 * dp), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float fw = getWidth() / (FRETS + 1f);
        float sh = getHeight() / 6f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(120, 80, 50));
        canvas.drawRect(Math.min(x(fw), x(getWidth())), 0, Math.max(x(fw), x(getWidth())), getHeight(), paint);
        paint.setColor(Color.LTGRAY);
        for (int f = 1; f <= FRETS + 1; f++) {
            paint.setStrokeWidth(f == 1 ? 4 * dp : dp);
            canvas.drawLine(x(f * fw), 0, x(f * fw), getHeight(), paint);
        }
        for (int s = 0; s < 6; s++) {
            float y = (5.5f - s) * sh;
            paint.setStrokeWidth((2.5f - s * .3f) * dp);
            canvas.drawLine(x(fw / 2), y, x(getWidth()), y, paint);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(10 * dp);
        for (int i = 0; i < selectedNotes.size(); i++) {
            Note note = (Note) selectedNotes.get(i);
            for (int s = 0; s < 6; s++) {
                int fret = fretOf(s, note);
                if (fret >= 0) {
                    float cx = x((fret + .5f) * fw);
                    float cy = (5.5f - s) * sh;
                    paint.setColor(noteColors != null && noteColors.length > 0 ? noteColors[i % noteColors.length] : Color.CYAN);
                    canvas.drawCircle(cx, cy, Math.min(fw, sh) * .42f, paint);
                    paint.setColor(Color.BLACK);
                    canvas.drawText(note.getDisplayName(), cx, cy + 4 * dp, paint);
                }
            }
        }
    }
}
