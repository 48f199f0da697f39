package music.chord;

import java.util.ArrayList;
import java.util.Arrays;

/** Two notes, the lower first, that make an interval. */
public final class Interval {
    public final ArrayList<Note> notes;

    public Interval(final Note from, final Note to) {
        // Two entries, from then to, in the given order; the constructor does not sort them.
        this.notes = new ArrayList<>(Arrays.asList(from, to));
    }
}
