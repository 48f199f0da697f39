package pg.app.libcommonview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A staff in the treble or bass clef showing notes written in ABC notation ("C E G " one after another, "[CEG]" as
 * one chord), in the given colours. The settings are shared with its page as the "Android" JavaScript interface; the
 * staff itself is drawn here, on the view's canvas.
 */
public class PgViewStaffNotation extends WebView {
    /** What the staff shows: clef ("treble" or "bass"), the notes in ABC notation and the colours ("#RRGGBB") */
    public static final class JsInterface {
        public String clef = "treble";
        public String abcNotation = "";
        public String backgroundColor = "#FFFFFF";
        public String noteColor = "#000000";
    }

    /** A chord bracket, or a note: accidentals, letter (C to B in octave 4, c to b in octave 5), octave marks */
    private static final Pattern ABC = Pattern.compile("([\\[\\]])|([_^=]*)([A-Ga-g])([',]*)");

    public final JsInterface jsInterface = new JsInterface();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF head = new RectF();
    private final float dp;

    public PgViewStaffNotation(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
        setWillNotDraw(false); // as a web engine would: the staff is drawn in onDraw
    }

    /** The note's diatonic step, C0 being 0 (E4, the treble staff's bottom line, is 30; G2, the bass staff's, 18) */
    static int stepOf(char letter, String octaveMarks) {
        int step = "CDEFGAB".indexOf(Character.toUpperCase(letter)) + (Character.isLowerCase(letter) ? 35 : 28);
        for (char c : octaveMarks.toCharArray()) {
            step += c == '\'' ? 7 : -7;
        }
        return step;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(Math.round(300 * dp), widthMeasureSpec),
                resolveSize(Math.round(120 * dp), heightMeasureSpec));
    }

    /** Takes the frame it is given, which a WebView otherwise leaves to its web engine (absent here) */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        setRight(r);
        setBottom(b);
        setLeft(l);
        setTop(t);
    }

    /** Draws at the measured size: a WebView takes its frame from its web engine, which may be absent */
    @Override
    protected void onDraw(Canvas canvas) {
        int width = getMeasuredWidth();
        canvas.drawColor(Color.parseColor(jsInterface.backgroundColor));
        float gap = 8 * dp;
        float bottom = getMeasuredHeight() / 2f + 2 * gap;
        int bottomStep = "bass".equals(jsInterface.clef) ? 18 : 30;
        paint.setColor(Color.parseColor(jsInterface.noteColor));
        paint.setStrokeWidth(dp);
        for (int i = 0; i < 5; i++) {
            canvas.drawLine(gap, bottom - i * gap, width - gap, bottom - i * gap, paint);
        }
        paint.setTextSize(3 * gap);
        canvas.drawText("bass".equals(jsInterface.clef) ? "\uD834\uDD22" : "\uD834\uDD1E", 1.5f * gap, bottom - gap, paint);
        float x = 7 * gap;
        boolean inChord = false;
        Matcher m = ABC.matcher(jsInterface.abcNotation == null ? "" : jsInterface.abcNotation);
        while (m.find()) {
            if (m.group(1) != null) {
                inChord = "[".equals(m.group(1));
                if (!inChord) {
                    x += 4 * gap;
                }
                continue;
            }
            int step = stepOf(m.group(3).charAt(0), m.group(4));
            float y = bottom - (step - bottomStep) * gap / 2;
            for (int s = bottomStep - 2; s >= step; s -= 2) {
                canvas.drawLine(x - gap, bottom - (s - bottomStep) * gap / 2, x + gap, bottom - (s - bottomStep) * gap / 2, paint);
            }
            for (int s = bottomStep + 10; s <= step; s += 2) {
                canvas.drawLine(x - gap, bottom - (s - bottomStep) * gap / 2, x + gap, bottom - (s - bottomStep) * gap / 2, paint);
            }
            head.set(x - .7f * gap, y - gap / 2, x + .7f * gap, y + gap / 2);
            canvas.drawOval(head, paint);
            String accidental = m.group(2).replace('^', '\u266f').replace('_', '\u266d').replace('=', '\u266e');
            paint.setTextSize(2 * gap);
            canvas.drawText(accidental, x - gap - paint.measureText(accidental), y + .7f * gap, paint);
            if (!inChord) {
                x += 4 * gap;
            }
        }
    }
}
