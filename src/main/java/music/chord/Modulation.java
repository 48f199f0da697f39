package music.chord;

import java.util.ArrayList;

/** A modulation of the bundled list (assets/modulation_list.csv): its type, its chord progression, and its VIP flag. */
public final class Modulation {
    /** Every modulation loaded, in file order, so that those of one type stand together. */
    public static final ArrayList<Modulation> modulations = new ArrayList<>();
    /** The data version of the list loaded into {@link #modulations}. */
    public static int currentId;

    public final String name;
    public final ArrayList<Chord> chords;
    public final boolean vipOnly;

    public Modulation(final String name, final ArrayList<Chord> chords, final boolean vipOnly) {
        this.name = name;
        // The list is stored as given, not copied, so later changes made through the caller's
        // reference show here.
        this.chords = chords;
        this.vipOnly = vipOnly;
    }
}
