package music.chord;

/**
 * A row of the scale dictionary: its name, the roman-numeral chord labels of its degrees, its degree formula
 * ("1-2-b3-..."), its whole/half step pattern and whether only VIP users may pick it. Group headings have no formula.
 */
public final class ScaleDefinition {
    public final String name;
    public final String[] chordNames;
    public final String formula;
    public final String steps;
    public final boolean vipOnly;
    public final int[] intervals;

    public ScaleDefinition(final String name, final String[] chordNames, final String formula, final String steps,
                           final boolean vipOnly) {
        this.name = name;
        this.chordNames = chordNames;
        this.formula = formula;
        this.steps = steps;
        this.vipOnly = vipOnly;
        this.intervals = formula == null ? null : ChordType.intervalsOf(formula.split("-"));
    }
}
