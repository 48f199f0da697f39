/*
 * Builds an 88-key KeyboardLayout at 800 by 300 and checks its key list, its white-key count and
 * its octave groups. It also checks how touches split between a black key and its white
 * neighbours, and the labels setNotes places on keys. Keys are reached by MIDI note minus 21, so
 * index 0 is A0 and index 60 - 21 = 39 is C4.
 */
package pianokeys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import c3.PianoKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class KeyboardLayoutTest {
    /**
     * True when any non-null rect of the key contains the point; null entries in hitRects are
     * skipped.
     */
    private static boolean hits(PianoKey key, int x, int y) {
        for (Rect r : key.hitRects) {
            if (r != null && r.contains(x, y)) return true;
        }
        return false;
    }

    @Test
    public void keysRunFromA0ByMidiNoteAndABlackKeyTakesTheTouchesOverIt() {
        KeyboardLayout keyboard = new KeyboardLayout(RuntimeEnvironment.getApplication(), 800, 300, 80);
        assertEquals(88, keyboard.keys.size());
        assertEquals(52, keyboard.whiteKeyCount);
        assertEquals(9, keyboard.whiteKeyGroups.size()); // the octave groups, one colour each
        PianoKey c4 = (PianoKey) keyboard.keys.get(60 - 21);
        PianoKey cSharp4 = (PianoKey) keyboard.keys.get(61 - 21);
        PianoKey d4 = (PianoKey) keyboard.keys.get(62 - 21);
        assertEquals("C4", c4.label);
        // C4 ends at this pixel and D4 starts there, with C#4 over the border.
        int border = c4.endX;
        assertTrue(hits(cSharp4, border, 10));
        // At y 10 neither C4's last pixel nor D4's first pixel belongs to a white key, while at y
        // 250 both do, so the black key takes touches only in the upper part.
        assertFalse(hits(c4, border - 1, 10) || hits(d4, border, 10));
        assertTrue(hits(c4, border - 1, 250) && hits(d4, border, 250));

        // The MIDI numbers 60 and 64 pick the keys for the primary and secondary labels, and each
        // NoteLabel supplies the text.
        keyboard.setNotes(new ArrayList<>(Arrays.asList(new NoteLabel("C4", 60))),
                new ArrayList<>(Arrays.asList(new NoteLabel("E4", 64))));
        assertEquals("C4", c4.primaryLabel);
        assertEquals("E4", ((PianoKey) keyboard.keys.get(64 - 21)).secondaryLabel);
        // Null lists clear the labels and leave an empty primary label, not null.
        keyboard.setNotes(null, null);
        assertEquals("", c4.primaryLabel);
    }
}
