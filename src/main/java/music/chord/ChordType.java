package music.chord;

/** A row of the chord dictionary: its symbol, its description and its degrees ("1-b3-5") as semitones from the root. */
public final class ChordType {
    private static final int[] MAJOR_STEPS = {0, 2, 4, 5, 7, 9, 11};

    public final String symbol;
    public final String description;
    public final String[] degrees;
    public final int[] intervals;

    public ChordType(final String symbol, final String description, final String formula) {
        this.symbol = symbol;
        this.description = description;
        // The formula is split on '-', so "1-b3-5" gives the degrees 1, b3 and 5.
        this.degrees = formula.split("-");
        this.intervals = intervalsOf(degrees);
    }

    /** Semitones above the root of each degree: the major scale's step, lowered by each 'b' and raised by each '#'. */
    static int[] intervalsOf(final String[] degrees) {
        final int[] intervals = new int[degrees.length];
        for (int i = 0; i < degrees.length; i++) {
            final String degree = degrees[i];
            int pos = 0;
            int shift = 0;
            // Each degree must have a number after its accidentals; otherwise charAt or parseInt
            // throws.
            while (degree.charAt(pos) == 'b' || degree.charAt(pos) == '#') {
                shift += degree.charAt(pos++) == '#' ? 1 : -1;
            }
            final int number = Integer.parseInt(degree.substring(pos)) - 1;
            // Degrees past 7 reach the next octave: "b9" gives 2 + 12 - 1 = 13 and "#11" gives 5 +
            // 12 + 1 = 18.
            intervals[i] = MAJOR_STEPS[number % 7] + 12 * (number / 7) + shift;
        }
        return intervals;
    }
}
