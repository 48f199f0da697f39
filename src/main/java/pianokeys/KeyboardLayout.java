package pianokeys;

import android.content.Context;
import android.graphics.Rect;

import c3.PianoKey;

import java.util.ArrayList;

/**
 * The 88 keys of the piano (A0 to C8, MIDI 21 to 108, so a key's index is its MIDI note minus 21) laid out in a row:
 * where each key is drawn and hit, the keys of each octave (9 groups, A0-B0, C1-B1 ... C8) and the visible range.
 */
public final class KeyboardLayout {
    public static final int FIRST_MIDI = 21;
    public static final int LAST_MIDI = 108;
    private static final String[] SHARPS = {"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"};
    private static final String[] FLATS = {"C", "Db", "D", "Eb", "E", "F", "Gb", "G", "Ab", "A", "Bb", "B"};

    public final ArrayList keys = new ArrayList();
    public final ArrayList whiteKeyGroups = new ArrayList();
    public final ArrayList blackKeyGroups = new ArrayList();
    public int width;
    public int height;
    public int whiteKeyWidth;
    /** The black keys' width (PianoView keeps it at 3/4 of a white key) */
    public int blackKeyWidth;
    /** The number of white keys in the row */
    public int whiteKeyCount = 0;
    public int firstVisibleKey = 0;
    public int lastVisibleKey;

    public KeyboardLayout(Context context, int width, int height, int keyWidth) {
        this.width = width;
        this.height = height;
        this.whiteKeyWidth = keyWidth;
        this.blackKeyWidth = Math.round(keyWidth * .75f);
        int stroke = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
        ArrayList<PianoKey> white = new ArrayList<>(), black = new ArrayList<>();
        for (int midi = FIRST_MIDI; midi <= LAST_MIDI; midi++) {
            int pc = midi % 12;
            boolean isBlack = SHARPS[pc].length() > 1;
            String label = isBlack ? SHARPS[pc] + "\n" + FLATS[pc] : SHARPS[pc] + (midi / 12 - 1);
            PianoKey key = new PianoKey(midi, isBlack, label, stroke);
            keys.add(key);
            (isBlack ? black : white).add(key);
            if (!isBlack) whiteKeyCount++;
            if (pc == 11 || midi == LAST_MIDI) {
                whiteKeyGroups.add(white.toArray(new PianoKey[0]));
                blackKeyGroups.add(black.toArray(new PianoKey[0]));
                white.clear();
                black.clear();
            }
        }
        lastVisibleKey = keys.size() - 1;
        layoutKeys();
    }

    private static boolean isBlack(int midi) {
        return midi >= FIRST_MIDI && midi <= LAST_MIDI && SHARPS[midi % 12].length() > 1;
    }

    /** Places every key for the current width, height and key widths */
    public void layoutKeys() {
        int blackHeight = height * 3 / 5;
        int whiteX = 0;
        for (Object o : keys) {
            PianoKey key = (PianoKey) o;
            Rect r;
            if (key.black) {
                r = new Rect(whiteX - blackKeyWidth / 2, 0, whiteX + blackKeyWidth - blackKeyWidth / 2, blackHeight);
                key.hitRects[0] = r;
                key.hitRects[1] = null;
            } else {
                r = new Rect(whiteX, 0, whiteX + whiteKeyWidth, height);
                key.hitRects[0] = new Rect(isBlack(key.midiNote - 1) ? r.left + blackKeyWidth - blackKeyWidth / 2 : r.left, 0,
                        isBlack(key.midiNote + 1) ? r.right - blackKeyWidth / 2 : r.right, blackHeight);
                key.hitRects[1] = new Rect(r.left, blackHeight, r.right, height);
                whiteX += whiteKeyWidth;
            }
            key.drawable.setBounds(r);
            key.startX = r.left;
            key.endX = r.right;
        }
    }

    /** Labels the keys of the given notes: scale notes (primary) and chord notes (secondary); null clears them */
    public void setNotes(ArrayList<NoteLabel> primary, ArrayList<NoteLabel> secondary) {
        for (Object o : keys) {
            ((PianoKey) o).primaryLabel = "";
            ((PianoKey) o).secondaryLabel = "";
        }
        label(primary, true);
        label(secondary, false);
    }

    private void label(ArrayList<NoteLabel> notes, boolean primary) {
        if (notes == null) {
            return;
        }
        for (NoteLabel n : notes) {
            if (n.midiNote >= FIRST_MIDI && n.midiNote <= LAST_MIDI) {
                PianoKey key = (PianoKey) keys.get(n.midiNote - FIRST_MIDI);
                if (primary) {
                    key.primaryLabel = n.text;
                } else {
                    key.secondaryLabel = n.text;
                }
            }
        }
    }
}
