package music.chord;

/** An entry of a chooser list: a chord type, scale or modulation name, and whether only VIP users may pick it. */
public final class ChordItem {
    public final String name;
    public final boolean vipOnly;

    /**
     * Immutable: both fields are final and set only here.
     */
    public ChordItem(final String name, final boolean vipOnly) {
        this.name = name;
        this.vipOnly = vipOnly;
    }
}
