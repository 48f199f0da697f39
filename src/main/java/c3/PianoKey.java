package c3;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;

/** One key of the piano: its note, its labels, where it is drawn and where a touch hits it, and its pressed state. */
public final class PianoKey {
    public final int midiNote;
    public final boolean black;
    /** The note's name, drawn on the key ("C4"; a black key's two spellings on two lines) */
    public final String label;
    /** Scale note label (primary) and chord note label (secondary), "" when none */
    public String primaryLabel = "";
    public String secondaryLabel = "";
    public boolean pressed = false;
    /** Set when the key must be redrawn from its state */
    public boolean dirty = false;
    /** The pointer pressing the key, -1 when none */
    public int pointerId = -1;
    public int startX = 0;
    public int endX = 0;
    /** Where a touch presses the key; a white key's upper part leaves out its black neighbours */
    public final Rect[] hitRects = new Rect[2];
    public final GradientDrawable drawable = new GradientDrawable();

    public PianoKey(int midiNote, boolean black, String label, int strokeWidth) {
        this.midiNote = midiNote;
        this.black = black;
        this.label = label;
        // The stroke is set once; refreshState changes only the fill.
        drawable.setStroke(strokeWidth, Color.DKGRAY);
        // The fill is set in the constructor so the key is painted before any press.
        refreshState();
    }

    public void setPressed(boolean pressed) {
        // The key is repainted at once; dirty is not touched here.
        this.pressed = pressed;
        refreshState();
    }

    /** Paints the key for its pressed state */
    public void refreshState() {
        // The pressed colour replaces both the white and the black fill.
        drawable.setColor(pressed ? Color.rgb(120, 170, 230) : black ? Color.BLACK : Color.WHITE);
    }
}
