package music.chord;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A note: a letter name with its accidentals and an octave, and its pitch in semitones from C0
 * (C4 is 48; the MIDI number is pitch + 12).
 */
public final class Note implements ChordBase {
    public static final String[] LETTERS = {"C", "D", "E", "F", "G", "A", "B"};
    public static final String[] SHARP_NAMES = {"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"};
    public static final String[] FLAT_NAMES = {"C", "Db", "D", "Eb", "E", "F", "Gb", "G", "Ab", "A", "Bb", "B"};
    public static final String[] circleOfFifth = {"C", "G", "D", "A", "E", "B", "F#", "Db", "Ab", "Eb", "Bb", "F"};
    private static final int[] LETTER_SEMITONES = {0, 2, 4, 5, 7, 9, 11};
    /**
     * One letter, then up to three sharps or up to three flats (never mixed), then an optional
     * signed octave.
     */
    private static final Pattern NAME = Pattern.compile("^([A-G])(#{1,3}|b{1,3})?(-?\\d+)?$");

    /** The ranges of the 12 notes of octave 4, C4 to B4, at indexes 1 to 12 (B3 at 0), for the pitch needle. */
    public static final ArrayList<NoteRange> ranges = new ArrayList<>();

    static {
        // Starting from -1 puts B3 at index 0 and C4 to B4 at 1 to 12.
        for (int semitones = -1; semitones < 12; semitones++) {
            ranges.add(new NoteRange(semitones));
        }
    }

    public String name;
    public int octave;
    public int pitch;

    private Note(final String name, final int octave, final int pitch) {
        this.name = name;
        this.octave = octave;
        this.pitch = pitch;
    }

    /** Parses a name such as "C4", "F#3" or "Bbb2" (octave 4 when none is given); null if it is no note name. */
    public static Note parse(final String text) {
        if (text == null) {
            return null;
        }
        final Matcher m = NAME.matcher(text.trim());
        // Anything else, such as mixed accidentals or extra text, gives null.
        if (!m.find()) {
            return null;
        }
        final String name = m.group(1) + (m.group(2) == null ? "" : m.group(2));
        final int octave = m.group(3) == null ? 4 : Integer.parseInt(m.group(3));
        // "F#3" gives 36 + 5 + 1 = 42; "Cb4" gives 48 - 1 = 47, the pitch of B3, while its octave
        // stays 4.
        return new Note(name, octave, octave * 12 + letterSemitone(name) + accidentals(name));
    }

    /** The note of the chromatic scale that mirrors the given note around the axis between the root and its fifth. */
    public static Note negativeOf(final ArrayList<Note> chromatic, final Note note) {
        final int root = chromatic.get(0).pitch;
        // floorMod keeps the step in 0..11 for notes below the root; chromatic must hold 12 notes
        // starting at the root.
        final int index = Math.floorMod(note.pitch - root, 12);
        // With root C, E (step 4) maps to 7 - 4 = 3, the minor third; G maps to C.
        return chromatic.get(Math.floorMod(7 - index, 12));
    }

    private static int letterSemitone(final String name) {
        return LETTER_SEMITONES["CDEFGAB".indexOf(name.charAt(0))];
    }

    private static int accidentals(final String name) {
        int count = 0;
        for (int i = 1; i < name.length(); i++) {
            // Every character after the letter counts: '#' adds one, and anything else takes one
            // away.
            count += name.charAt(i) == '#' ? 1 : -1;
        }
        return count;
    }

    private static String withAccidentals(final String letter, final int count) {
        final StringBuilder sb = new StringBuilder(letter);
        for (int i = 0; i < Math.abs(count); i++) {
            sb.append(count > 0 ? '#' : 'b');
        }
        return sb.toString();
    }

    public Note copy() {
        return new Note(name, octave, pitch);
    }

    /** Names the note plainly, with a sharp or a flat at most. */
    public void respell(final boolean useSharps) {
        // The octave is recomputed from the pitch, so Cb4 (pitch 47) becomes B3.
        name = (useSharps ? SHARP_NAMES : FLAT_NAMES)[getPitchClass()];
        octave = Math.floorDiv(pitch, 12);
    }

    public String getLetter() {
        return name.substring(0, 1);
    }

    /** Names the same pitch with the given letter and the accidentals that it needs. */
    public void setLetter(final String letter) {
        final int base = letterSemitone(letter);
        // This is the smallest shift from the letter, in -6..5: pitch class 1 with letter D gives
        // floorMod(1 - 2 + 6, 12) - 6 = -1, "Db".
        final int count = Math.floorMod(getPitchClass() - base + 6, 12) - 6;
        name = withAccidentals(letter, count);
        // The octave follows the letter: pitch 48 spelled with B gives count 1 and floorDiv(48 -
        // 11 - 1, 12) = 3, "B#3".
        octave = Math.floorDiv(pitch - base - count, 12);
    }

    /** Raises or lowers the note by the sharps or flats of the modifier ("b", "##", ...), keeping its letter. */
    public void applyModifier(final String modifier) {
        // accidentals skips the first character, so one is put before the modifier.
        final int delta = accidentals("X" + modifier);
        pitch += delta;
        // The octave stays, as in parse: C4 lowered by "b" becomes Cb4 with pitch 47.
        name = withAccidentals(getLetter(), accidentals(name) + delta);
    }

    public void transpose(final int semitones, final boolean useSharps) {
        pitch += semitones;
        // The name becomes a plain sharp or flat spelling, so the old letter is not kept.
        respell(useSharps);
    }

    public boolean sameAs(final Note other) {
        // Only the pitch is compared: C#4 and Db4 match, C4 and C5 do not, and null never matches.
        return other != null && pitch == other.pitch;
    }

    public String getFullName() {
        return name + octave;
    }

    public String getDisplayName() {
        // Only the characters after the letter are replaced, so the letter B stays a letter.
        return name.charAt(0) + name.substring(1).replace('#', '\u266f').replace('b', '\u266d');
    }

    /** The pitch within the octave, 0 for C to 11 for B, whatever the spelling. */
    public int getPitchClass() {
        // floorMod keeps negative pitches in 0..11.
        return Math.floorMod(pitch, 12);
    }

    /** The note in ABC notation: C4 is "C", C5 "c", C6 "c'", C3 "C,"; "^" is a sharp, "_" a flat. */
    public String toAbcNotation() {
        // ABC writes the accidentals before the letter.
        final StringBuilder sb = new StringBuilder(name.substring(1).replace('#', '^').replace('b', '_'));
        sb.append(octave >= 5 ? getLetter().toLowerCase() : getLetter());
        // Octave 6 adds one apostrophe; octave 2 adds two commas in the loop below.
        for (int i = 5; i < octave; i++) {
            sb.append('\'');
        }
        for (int i = octave; i < 4; i++) {
            sb.append(',');
        }
        return sb.toString();
    }

    public int toMidi() {
        return pitch + 12;
    }
}
