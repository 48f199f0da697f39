package music.chord;

import java.util.Comparator;

/** Orders notes from low to high pitch. */
public final class NoteComparator implements Comparator<Note> {
    @Override
    public int compare(final Note a, final Note b) {
        return Integer.compare(a.pitch, b.pitch);
    }
}
