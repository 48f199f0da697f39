package music.chord;

/**
 * The band of frequencies heard as one note (a quarter tone either side of it, A4 = 440 Hz), and where the note
 * stands on the Scale Practice circle: the circle lays out the notes chromatically, clockwise from C at the top, 30
 * degrees apart. The pitch needle reads the note (named prefix plus an octave) and its angle, moved up to 15 degrees
 * off the note's place for a sharp or flat pitch.
 */
public final class NoteRange {
    public final String prefix;
    public final float low;
    public final float center;
    public final float high;
    public final float baseAngle;
    public float angle;
    public Note note;

    /** The range of the note this many semitones from C4. */
    public NoteRange(final int semitones) {
        prefix = Note.SHARP_NAMES[Math.floorMod(semitones, 12)];
        center = (float) (440.0 * Math.pow(2.0, (semitones - 9) / 12.0));
        low = (float) (center * Math.pow(2.0, -1.0 / 24.0));
        high = (float) (center * Math.pow(2.0, 1.0 / 24.0));
        baseAngle = 30.0f * semitones;
        angle = baseAngle;
    }
}
