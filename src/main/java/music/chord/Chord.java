/*
 * Chord spells musical chords from a fixed table of chord types and works out which table entry a
 * set of notes matches. A chord is built forward from a root note plus a table index, or backward
 * by comparing the sorted notes' semitone offsets from the first note against each entry's
 * intervals. Forward building either spells each degree from two stacked major scales, for
 * letter-true names, or picks notes by interval from a note span. The static helpers parse text,
 * look types up by symbol and invert a chord, and each of them ends in one of the two
 * constructors. A type's position in the table is the chord type index every Chord stores, so
 * lookups and names depend on that order.
 */
package music.chord;

import com.google.android.gms.internal.ads.tj1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds an ordered note list and the table index of its type; the name methods join the first
 * note's name with that entry's symbol.
 */
public final class Chord implements ChordBase {
    /**
     * Table searched linearly, either by interval pattern or by symbol, and the first match wins.
     * Positions are the chordTypeIndex stored in each Chord and the order listChoices returns, so
     * appending keeps existing indexes valid while inserting or reordering shifts them.
     */
    public static final ArrayList<ChordType> CHORD_TYPES;
    static {
        CHORD_TYPES = new ArrayList<>();

        // Symbol M is what parseRoot returns for a bare root, so a name such as C resolves to this
        // first entry.
        CHORD_TYPES.add(new ChordType("M","Major/Dominant (I - III - V)","1-3-5"));
        CHORD_TYPES.add(new ChordType("m","Minor (I - bIII - V)","1-b3-5"));
        CHORD_TYPES.add(new ChordType("5","Power Chord (I - V)","1-5"));
        CHORD_TYPES.add(new ChordType("o","Diminished (I - bIII - bV)","1-b3-b5"));
        CHORD_TYPES.add(new ChordType("+","Augmented (I - III - #V)","1-3-#5"));
        CHORD_TYPES.add(new ChordType("sus2","Suspended 2 (I - II - V)","1-2-5"));
        CHORD_TYPES.add(new ChordType("sus4","Suspended 4 (I - IV - V)","1-4-5"));
        CHORD_TYPES.add(new ChordType("Mb5","Major Flat 5th (I - III - bV)","1-3-b5"));
        CHORD_TYPES.add(new ChordType("M##5","Major Double Sharp 5th (I - III - ##V)","1-3-##5"));
        CHORD_TYPES.add(new ChordType("m#5","Minor Sharp 5th (I - bIII - #V)","1-b3-#5"));
        CHORD_TYPES.add(new ChordType("mbb5","Minor Double Flat 5 (I - bIII - bbV)","1-b3-bb5"));
        CHORD_TYPES.add(new ChordType("sus2b5","Suspended 2nd Flat 5th (I - II - bV)","1-2-b5"));
        CHORD_TYPES.add(new ChordType("sus2bb5","Suspended 2nd Double Flat 5th (I - II - bbV)","1-2-bb5"));
        CHORD_TYPES.add(new ChordType("sus2#5","Suspended 2nd Sharp 5th (I - II - #V)","1-2-#5"));
        CHORD_TYPES.add(new ChordType("sus4b5","Suspended 4 Flat 5th (I - IV -  bV)","1-4-b5"));
        CHORD_TYPES.add(new ChordType("sus4#5","Suspended 4th Sharp 5th (I - IV - #V)","1-4-#5"));
        CHORD_TYPES.add(new ChordType("sus4##5","Suspended 4th Double Sharp 5th (I - IV - ##V)","1-4-##5"));
        CHORD_TYPES.add(new ChordType("sus(b5)#5","Suspended b5 Sharp 5th (I - bV - #V)","1-b5-#5"));
        CHORD_TYPES.add(new ChordType("sus2sus4","Suspended 2 Suspended 4 (I - II - IV - V)","1-2-4-5"));
        CHORD_TYPES.add(new ChordType("phryg","Phrygian (I - bII - V)","1-b2-5"));
        CHORD_TYPES.add(new ChordType("lyd","Lydian (I - #IV - V)","1-#4-5"));
        CHORD_TYPES.add(new ChordType("loc","Locrian (I - bII -  bV)","1-b2-b5"));
        CHORD_TYPES.add(new ChordType("Q","Quartal (I - IV - bVII)","1-4-b7"));
        CHORD_TYPES.add(new ChordType("Q+","Quartal + (I - IV - VII)","1-4-7"));
        CHORD_TYPES.add(new ChordType("7","Dominant 7 (I - III - V - bVII)","1-3-5-b7"));
        CHORD_TYPES.add(new ChordType("m7","Minor 7th (I - bIII - V - bVII)","1-b3-5-b7"));
        CHORD_TYPES.add(new ChordType("M7","Major 7th (I - III - V - VII)","1-3-5-7"));
        CHORD_TYPES.add(new ChordType("m(M7)","Minor-Major 7th (I - bIII - V - VII)","1-b3-5-7"));
        CHORD_TYPES.add(new ChordType("o7","Diminished 7th (I - bIII - bV - bbVII)","1-b3-b5-bb7"));
        CHORD_TYPES.add(new ChordType("m7b5","Minor 7th Flat 5 or \u00f87 (Half Diminished 7th) (I - bIII - bV - bVII)","1-b3-b5-b7"));
        CHORD_TYPES.add(new ChordType("+7","Augmented 7th or Dominant 7th Sharp 5th (I - III - #V - bVII)","1-3-#5-b7"));
        CHORD_TYPES.add(new ChordType("+(M7)","Augmented Major 7th or Major 7th Sharp 5th (I - III - #V - VII)","1-3-#5-7"));
        CHORD_TYPES.add(new ChordType("7b5","Dominant 7th Flat 5 (I - III - bV - bVII)","1-3-b5-b7"));
        CHORD_TYPES.add(new ChordType("7sus2","7th Suspended 2 (I - IV - V - bVII)","1-2-5-b7"));
        CHORD_TYPES.add(new ChordType("7sus4","7th Suspended 4th (I - IV - V - bVII)","1-4-5-b7"));
        CHORD_TYPES.add(new ChordType("7sus2b5","7th Suspended 2nd Flat 5th (I - II - bV - bVII)","1-2-b5-b7"));
        CHORD_TYPES.add(new ChordType("7sus2#5","7th Suspended 2 Sharp Fifth (I - II - #V - bVII)","1-2-#5-b7"));
        CHORD_TYPES.add(new ChordType("7sus4b5","7th Suspended 4th Flat Fifth (I - IV - bV - bVII)","1-4-b5-b7"));
        CHORD_TYPES.add(new ChordType("7sus4#5","7th Suspended 4th Sharp Fifth (I - IV - #V - bVII)","1-4-#5-b7"));
        CHORD_TYPES.add(new ChordType("7sus2sus4","7th Suspended 4 Suspended 4th (I - II - IV - V - bVII)","1-2-4-5-b7"));
        CHORD_TYPES.add(new ChordType("M7(sus2)","Major 7th Suspended 2 (I - II - V - VII)","1-2-5-7"));
        CHORD_TYPES.add(new ChordType("M7sus2b5","Major 7th Suspended 2 Flat 5th(I - II - bV - VII)","1-2-b5-7"));
        CHORD_TYPES.add(new ChordType("M7(sus4)","Major 7th Suspended 4th (I - IV - V - VII)","1-4-5-7"));
        CHORD_TYPES.add(new ChordType("M7sus2sus4","Major 7th Suspended 2 Suspended 4th (I - II - IV - V - VII)","1-2-4-5-7"));
        CHORD_TYPES.add(new ChordType("m7#5","Minor 7th Sharp 5th (I - bIII - #V - bVII)","1-b3-#5-b7"));
        CHORD_TYPES.add(new ChordType("m7bb5","Minor 7th Double Flat 5th (I - bIII - bbV - bVII)","1-b3-bb5-b7"));
        CHORD_TYPES.add(new ChordType("m(M7)#5","Minor-Major 7th Sharp 5th(I - bIII - #V - VII)","1-b3-#5-7"));
        CHORD_TYPES.add(new ChordType("mM7bb5bb7","Minor-Major 7th Double Flat 5th Double Flat 7th (I - bIII - bbV - bbVII)","1-b3-bb5-bb7"));
        CHORD_TYPES.add(new ChordType("M7b5","Major 7th Flat 5th (I - III - bV - VII)","1-3-b5-7"));
        CHORD_TYPES.add(new ChordType("M7##5","Major 7th Double Sharp 5th (I - III - ##V - VII)","1-3-##5-7"));
        CHORD_TYPES.add(new ChordType("oM7","Diminished Major 7th (I - bIII - bV - VII)","1-b3-b5-7"));
        CHORD_TYPES.add(new ChordType("M7(sus4)#5","Major 7th Suspended 4th Sharp 5th (I - IV - #V - VII)","1-4-#5-7"));
        CHORD_TYPES.add(new ChordType("M7(sus4)##5","Major 7th Suspended 4th Double Sharp 5th (I - IV - ##V - VII)","1-4-##5-7"));
        CHORD_TYPES.add(new ChordType("phryg+7","Phrygian + 7th (I - bII - V - VII)","1-b2-5-7"));
        CHORD_TYPES.add(new ChordType("lyd(M7)","Lydian Major 7th (I - #IV - V - VII)","1-#4-5-7"));
        CHORD_TYPES.add(new ChordType("Q4","Quartal Tetrad (I - IV - bVII - #9)","1-4-b7-#9"));
        CHORD_TYPES.add(new ChordType("Q3(add9)","Quartal Add 9th (I - IV - bVII - 9)","1-4-b7-9"));
        CHORD_TYPES.add(new ChordType("add4","Major Add 4 (I - III - IV - V)","1-3-4-5"));
        CHORD_TYPES.add(new ChordType("m(add4)","Minor Add 4 (I - bIII - IV - V)","1-b3-4-5"));
        CHORD_TYPES.add(new ChordType("7add4","Dominant 7 Add 4 (I - III - IV - V - -bVII)","1-3-4-5-b7"));
        CHORD_TYPES.add(new ChordType("M7add4","Major 7 Add 4 (I - III - IV - V - VII)","1-3-4-5-7"));
        CHORD_TYPES.add(new ChordType("add(#4)","Major Add #4 (I - III - #IV - V)","1-3-#4-5"));
        CHORD_TYPES.add(new ChordType("m(add(#4))","Minor Add #4 (I - bIII - #IV - V)","1-b3-#4-5"));
        CHORD_TYPES.add(new ChordType("7add(#4)","Dominant 7 Add #4 (I - III - #IV - V - -bVII)","1-3-#4-5-b7"));
        CHORD_TYPES.add(new ChordType("M7add(#4)","Major 7 Add #4 (I - III - #IV - V - VII)","1-3-#4-5-7"));
        CHORD_TYPES.add(new ChordType("sus2b5add(#5)","Suspended 2nd Flat 5th add #5th (I - II - bV - #V)","1-2-b5-#5"));
        CHORD_TYPES.add(new ChordType("6","Add 6 (I - III - V - VI)","1-3-5-6"));
        CHORD_TYPES.add(new ChordType("m6","Minor add 6th (I - bIII - V - VI)","1-b3-5-6"));
        CHORD_TYPES.add(new ChordType("6b5","Sixth Flat 5th (I - III - bV - VI)","1-3-b5-6"));
        CHORD_TYPES.add(new ChordType("6sus2","Sixth Suspended 2nd (I - II - V - VI)","1-2-5-6"));
        CHORD_TYPES.add(new ChordType("6sus4","Sixth Suspended 4th (I - IV - V - VI)","1-4-5-6"));
        CHORD_TYPES.add(new ChordType("6sus2b5","Sixth Suspended 2nd Flat 5th (I - II - bV - VI)","1-2-b5-6"));
        CHORD_TYPES.add(new ChordType("6sus2bb5","Sixth Suspended 2nd Double Flat 5th (I - II - bbV - VI)","1-2-bb5-6"));
        CHORD_TYPES.add(new ChordType("add9","Major Add 2 or Add 9 (\u03bc Chord) (I - III - V - 9)","1-3-5-9"));
        CHORD_TYPES.add(new ChordType("m(add9)","Minor Add 9 (I - bIII - V - 9)","1-b3-5-9"));
        CHORD_TYPES.add(new ChordType("6/9","6 add 9 (I - III - V - VI - 9)","1-3-5-6-9"));
        CHORD_TYPES.add(new ChordType("m6(add9)","Minor 6 Add 9 (I - bIII - V - VI - 9)","1-b3-5-6-9"));
        CHORD_TYPES.add(new ChordType("M##5add9","Major Double Sharp 5th Add 9 (I - III - ##V - 9)","1-3-##5-9"));
        CHORD_TYPES.add(new ChordType("sus4##5(add9)","Suspended 4th Double Sharp 5th Add 9 (I - IV - ##V - 9)","1-4-##5-9"));
        CHORD_TYPES.add(new ChordType("addb9","Major Add b2 or Add b9 (I - III - V - b9)","1-3-5-b9"));
        CHORD_TYPES.add(new ChordType("m(addb9)","Minor Add b2 or Add b9 (I - bIII - V - b9)","1-b3-5-b9"));
        CHORD_TYPES.add(new ChordType("add#9","Major Add #2 or Add #9 (I - III - V - #9)","1-3-5-#9"));
        CHORD_TYPES.add(new ChordType("m(add#9)","Minor Add #2 or Add #9 (I - bIII - V - #9)","1-b3-5-#9"));
        CHORD_TYPES.add(new ChordType("add11","Add 11 (I - III - V - 11)","1-3-5-11"));
        CHORD_TYPES.add(new ChordType("m(add11)","Minor Add 11 (I - bIII - V - 11)","1-b3-5-11"));
        CHORD_TYPES.add(new ChordType("7add11","Dominant 7 Add 11 (I - III - V - -bVII - 11)","1-3-5-b7-11"));
        CHORD_TYPES.add(new ChordType("M7add11","Major 7 Add 11 (I - III - V - VII - 11)","1-3-5-7-11"));
        CHORD_TYPES.add(new ChordType("m7add11","Minor 7 Add 11 (I - bIII - V - bVII - 11)","1-b3-5-b7-11"));
        CHORD_TYPES.add(new ChordType("m(M7)add11","Minor Major 7th Add 11 (I - bIII - V - VII - 11)","1-b3-5-7-11"));
        CHORD_TYPES.add(new ChordType("M7add(#11)","Major 7 Add #11 (I - III - V - VII - #11)","1-3-5-7-#11"));
        CHORD_TYPES.add(new ChordType("m7add(#11)","Minor 7 Add #11 (I - bIII - V - bVII - #11)","1-b3-5-b7-#11"));
        CHORD_TYPES.add(new ChordType("7add13","Dominant 7 Add 13 (I - III - V - -bVII - 13)","1-3-5-b7-13"));
        CHORD_TYPES.add(new ChordType("M7add13","Major 7 Add 13 (I - III - V - VII - 13)","1-3-5-7-13"));
        CHORD_TYPES.add(new ChordType("m7add13","Minor 7 Add 13 (I - bIII - V - bVII - 13)","1-b3-5-b7-13"));
        CHORD_TYPES.add(new ChordType("m(M7)add13","Minor Major 7th Add 13 (I - bIII - V - VII - 13)","1-b3-5-7-13"));
        CHORD_TYPES.add(new ChordType("9","Ninth (I - III - V - bVII - 9)","1-3-5-b7-9"));
        CHORD_TYPES.add(new ChordType("m9","Minor Ninth (I - bIII - V - bVII - 9)","1-b3-5-b7-9"));
        CHORD_TYPES.add(new ChordType("M9","Major Ninth (I - III - V - VII - 9)","1-3-5-7-9"));
        CHORD_TYPES.add(new ChordType("m(M9)","Minor Major Ninth (I - bIII - V - VII - 9)","1-b3-5-7-9"));
        CHORD_TYPES.add(new ChordType("aug9","Augmented Ninth (I - III - #V - bVII - 9)","1-3-#5-b7-9"));
        CHORD_TYPES.add(new ChordType("aug(M9)","Augmented Major Ninth (I - III - #V - VII - 9)","1-3-#5-7-9"));
        CHORD_TYPES.add(new ChordType("9sus4","Ninth Suspended 4 (I - IV - V - bVII - 9)","1-4-5-b7-9"));
        CHORD_TYPES.add(new ChordType("9sus2","Ninth Suspended 2 (I - II - V - bVII - 9)","1-2-5-b7-9"));
        CHORD_TYPES.add(new ChordType("9b5","Ninth Flat Fifth (I - III - bV - bVII - 9)","1-3-b5-b7-9"));
        CHORD_TYPES.add(new ChordType("M9sus4","Major Ninth Suspended 4th (I - IV - V - VII - 9)","1-4-5-7-9"));
        CHORD_TYPES.add(new ChordType("M9sus2","Major Ninth Suspended 2nd (I - II - V - VII - 9)","1-2-5-7-9"));
        CHORD_TYPES.add(new ChordType("11","Eleventh (I - III - V - bVII - 9 - 11)","1-3-5-b7-9-11"));
        CHORD_TYPES.add(new ChordType("m11","Minor Eleventh (I - bIII - V - bVII - 9 - 11)","1-b3-5-b7-9-11"));
        CHORD_TYPES.add(new ChordType("M11","Major Eleventh (I - III - V - VII - 9 - 11)","1-3-5-7-9-11"));
        CHORD_TYPES.add(new ChordType("M#11","Major Sharp Eleventh (I - III - V - VII - 9 - #11)","1-3-5-7-9-#11"));
        CHORD_TYPES.add(new ChordType("m(M11)","Minor Major Eleventh (I - bIII - V - VII - 9 - 11)","1-b3-5-7-9-11"));
        CHORD_TYPES.add(new ChordType("13","Thirteenth (I - III - V - bVII - 9 - 11 - 13)","1-3-5-b7-9-11-13"));
        CHORD_TYPES.add(new ChordType("m13","Minor Thirteenth (I - bIII - V - bVII - 9 - 11 - 13)","1-b3-5-b7-9-11-13"));
        CHORD_TYPES.add(new ChordType("M13","Major Thirteenth (I - III - V - VII - 9 - 11 - 13)","1-3-5-7-9-11-13"));
        CHORD_TYPES.add(new ChordType("m(M13)","Minor Major Thirteenth (I - bIII - V - VII - 9 - 11 - 13)","1-b3-5-7-9-11-13"));
        CHORD_TYPES.add(new ChordType("7b9","7th Flat 9th (I - III - V - bVII - b9)","1-3-5-b7-b9"));
        CHORD_TYPES.add(new ChordType("7#9","7th Sharp 9th (Hendrix Chord) (I - III - V - bVII - #9)","1-3-5-b7-#9"));
        CHORD_TYPES.add(new ChordType("7#9b5","7th Sharp 9th Flat Fifth (I - III - bV - bVII - #9)","1-3-b5-b7-#9"));
        CHORD_TYPES.add(new ChordType("7#5b9","7th Sharp 5 Flat 9th (I - III - #V - bVII - b9)","1-3-#5-b7-b9"));
        CHORD_TYPES.add(new ChordType("m7b9","Minor 7th Flat 9th (I - bIII - V - bVII - b9)","1-b3-5-b7-b9"));
        CHORD_TYPES.add(new ChordType("9#11","Ninth Sharp 11th (I - III - V - bVII - 9 - #11)","1-3-5-b7-9-#11"));
        CHORD_TYPES.add(new ChordType("9b13","Ninth Flat 13th (I - III - V - bVII - 9 - b13)","1-3-5-b7-9-b13"));
        CHORD_TYPES.add(new ChordType("7b5b9","7th Flat 5 Flat 9 (I - III - bV - bVII - b9)","1-3-b5-b7-b9"));
        CHORD_TYPES.add(new ChordType("7#11","7th Sharp 11 (I - III - V - bVII - #11)","1-3-5-b7-#11"));
        CHORD_TYPES.add(new ChordType("7b9b13","7th Flat 9 flat 13 (I - III - V - bVII - b9 - b13)","1-3-5-b7-b9-b13"));
        CHORD_TYPES.add(new ChordType("7b9/13","13th Flat 9 (I - III - V - bVII - b9 - 13)","1-3-5-b7-b9-13"));
        CHORD_TYPES.add(new ChordType("7#9#11","7th Sharp 9 Sharp 11 (I - III - V - bVII - #9 - #11)","1-3-5-b7-#9-#11"));
    }
    /**
     * The first note is treated as the root by every accessor. The list reference is final, but
     * moveRoot and transpose change its Note objects in place.
     */
    public final ArrayList<Note> notes;
    /**
     * Position in CHORD_TYPES, fixed at construction; transpose keeps it even when it rebuilds the
     * notes.
     */
    public final int chordTypeIndex;
    public String text;
    public String extra;

    /**
     * Finds the type of an arbitrary note set. The caller's list is sorted in place by
     * NoteComparator, and its Note objects are then shared with this chord, not copied. An empty
     * list fails at get(0). A set whose offsets match no entry throws an Exception listing each
     * note's full name.
     */
    public Chord(final ArrayList<Note> notes) throws Exception {
        this.notes = new ArrayList<>();
        this.text = "";
        this.extra = "";
        Collections.sort(notes, new NoteComparator());
        // Offsets are measured from the first note after sorting. For example, pitches 60, 63, 67
        // give 0, 3, 7, which must equal an entry's intervals element for element, length
        // included. A different voicing of the same notes gives different offsets and so matches
        // another entry or none.
        final int[] intervals = new int[notes.size()];
        final int base = notes.get(0).pitch;
        for (int index = 0; index < intervals.length; index++) {
            intervals[index] = notes.get(index).pitch - base;
        }
        int typeIndex;
        // The loop body is empty: the scan stops at the first equal pattern, or at the table size,
        // which is then mapped to -1.
        for (typeIndex = 0; typeIndex < Chord.CHORD_TYPES.size() && !Arrays.equals(Chord.CHORD_TYPES.get(typeIndex).intervals, intervals); ++typeIndex) {
        }
        if (typeIndex >= Chord.CHORD_TYPES.size()) {
            typeIndex = -1;
        }
        if (-1 == typeIndex) {
            final StringBuilder msg = new StringBuilder();
            for (int i = 0; i < notes.size(); ++i) {
                msg.append(notes.get(i).getFullName()).append(", ");
            }
            throw new Exception("No chord record found for the supplied Notes: "+ msg.toString());
        }
        this.chordTypeIndex = typeIndex;
        this.notes.addAll(notes);
    }

    /**
     * Builds the notes of table entry aChordRecordIndex on root. With useDistinctLetterNames each
     * degree is spelled from a major scale, so the letters follow the formula. Otherwise notes are
     * picked by interval from a span, with useSharps passed to the span. Only -1 is rejected here;
     * any other index outside the table fails in CHORD_TYPES.get.
     */
    public Chord(final Note root, final int aChordRecordIndex, final boolean useDistinctLetterNames, final boolean useSharps) throws Exception {
        this.notes = new ArrayList<>();
        this.text = "";
        this.extra = "";
        if (-1 == aChordRecordIndex) {
            throw new Exception(tj1.concat("Invalid ChordRecordIndex: ", aChordRecordIndex));
        }
        if (useDistinctLetterNames) {
            // Each degree string is an optional run of b or # followed by a scale-step number, as
            // the parsing below expects.
            final String[] indexes = Chord.CHORD_TYPES.get(aChordRecordIndex).degrees;
            final ArrayList<Note> lowerScale = Scale.create("Ionian / Major / Bilawal Thaat", root, true, false).getNotes();
            // A second major scale starting one octave above the root is appended, so steps above
            // the octave such as 9, 11 and 13 have a note to index.
            final ArrayList<Note> upperScale = Scale.create("Ionian / Major / Bilawal Thaat", Note.parse(root.name + (root.octave + 1)), true, false).getNotes();
            final ArrayList<Note> twoOctaves = new ArrayList<>();
            twoOctaves.addAll(lowerScale);
            twoOctaves.addAll(upperScale);
            // Runs once per degree, and also stops once i reaches the combined list's size.
            for (int i = 0; i < indexes.length && i < twoOctaves.size(); ++i) {
                // degree number follows the leading flat/sharp modifiers
                int index = -1;
                // Skips leading b and # characters and parses the rest as the step number; for
                // example, ##5 gives 5 and b13 gives 13.
                for (int pos = 0; pos < Chord.CHORD_TYPES.get(aChordRecordIndex).degrees[i].length(); ++pos) {
                    final String test = String.valueOf(Chord.CHORD_TYPES.get(aChordRecordIndex).degrees[i].charAt(pos));
                    if (!"b".equals(test) && !"#".equals(test)) {
                        index = Integer.valueOf(Chord.CHORD_TYPES.get(aChordRecordIndex).degrees[i].substring(pos));
                        break;
                    }
                }
                // Steps are 1-based and list positions 0-based, so step 1 reads position 0 and
                // step 9 reads position 8 of the combined list.
                index--;
                Note note = twoOctaves.get(index);
                // Counts the b and # characters. In the table's formulas they only lead the
                // degree, so the count is the length of the modifier prefix: 2 for ##5 and 0 for
                // 5.
                int bIndex = 0;
                for (int pos = 0; pos < Chord.CHORD_TYPES.get(aChordRecordIndex).degrees[i].length(); ++pos) {
                    final String test2 = String.valueOf(Chord.CHORD_TYPES.get(aChordRecordIndex).degrees[i].charAt(pos));
                    if ("b".equals(test2) || "#".equals(test2)) {
                        bIndex++;
                    }
                }
                final String modifierExtension = Chord.CHORD_TYPES.get(aChordRecordIndex).degrees[i].substring(0, bIndex);
                // Only altered degrees get a copy, so applyModifier changes the copy and the
                // scale's note keeps its spelling. Unaltered degrees reuse the scale's Note object
                // directly.
                if (!"".equals(modifierExtension)) {
                    note = twoOctaves.get(index).copy();
                    note.applyModifier(modifierExtension);
                }
                notes.add(note);
            }
        }
        else {
            // The intervals serve as indexes into the span, so interval 14 picks the span's
            // fifteenth note. The loop also stops once j reaches the span's size.
            final int[] intervals = Chord.CHORD_TYPES.get(aChordRecordIndex).intervals;
            final List<Note> span = Scale.spanNotes(root, 2, useSharps);
            for (int j = 0; j < intervals.length && j < span.size(); ++j) {
                notes.add(span.get(intervals[j]));
            }
        }
        // The index is stored as given and is not checked against the notes just built.
        chordTypeIndex = aChordRecordIndex;
    }

    /**
     * Finds the first entry whose symbol equals aChordType exactly, so the comparison is
     * case-sensitive and m differs from M, then builds that entry on root. Returns null for an
     * unknown symbol or when the constructor throws; the exception is printed, not rethrown.
     */
    public static final Chord createChord(final String aChordType, final Note root, final boolean useDistinctLetterNames, final boolean useSharps) {
        Chord chord = null;
        int index;
        for (index = 0; index < Chord.CHORD_TYPES.size() && !Chord.CHORD_TYPES.get(index).symbol.equals(aChordType); ++index) {
        }
        if (index >= Chord.CHORD_TYPES.size()) {
            index = -1;
        }
        if (-1 != index) {
            try {
                chord = new Chord(root, index, useDistinctLetterNames, useSharps);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return chord;
    }

    /**
     * Reads the form (root)type: (C4)m7 gives root C4 and type m7, always spelled with distinct
     * letter names. Only the first ( and the first ) count, so (C4)m(M7) still yields type m(M7).
     * An empty type, as in (C4), matches no symbol and gives null.
     */
    public static Chord parse(final String chord, final boolean useSharps) {
        String parsedRoot = "";
        String parsedTyppe = "";
        try {
            final int bkt1 = chord.indexOf("(");
            final int bkt2 = chord.indexOf(")");
            // When the text has no ), bkt2 is -1 and substring throws. The catch leaves both
            // strings empty, and they still go on to Note.parse and createChord.
            parsedRoot = chord.substring(bkt1 + 1, bkt2);
            parsedTyppe = chord.substring(bkt2 + 1, chord.length());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return createChord(parsedTyppe, Note.parse(parsedRoot), true, useSharps);
    }
    
    /**
     * Wraps the note-set constructor and returns null, after printing the exception, when no entry
     * matches or the list is empty. The argument list is sorted in place even then.
     */
    public static Chord fromNotes (ArrayList<Note> noteList) {
    	Chord chord = null;
    	try {
			chord = new Chord(noteList);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return chord;
    }

    /**
     * Splits a chord name into its root and its type suffix, returning the suffix when
     * returnSuffix is true and the root otherwise. The root is a letter A to G with up to three
     * sharps or up to three flats. For example, Bbm7 gives Bb or m7, and C gives C or M. Null,
     * empty, or text not starting with A to G returns an empty string either way.
     */
    public static String parseRoot(final String chord, final boolean returnSuffix) {
        String typeSuffix = "";
        if (null == chord || "".equals(chord)) {
            return typeSuffix;
        }
        String parsedRoot = "";
        try {
            // Anchor pattern to the start and make the Sharp/Flat group optional
            Pattern patt = Pattern.compile("^[A-G]([#]{1,3}|[b]{1,3})?");
            // Sharps and flats can't mix, and the match takes at most three of them, so C####
            // yields root C### and suffix #.
            Matcher m = patt.matcher(chord);
            if (!m.find()) {
                return typeSuffix;
            }

            parsedRoot = m.group(0);
            if (null != parsedRoot){
                typeSuffix = chord.replace(parsedRoot, "");
                // Major chords have an empty String as a Name
                if ("".equals(typeSuffix)) {
                    typeSuffix = "M";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (returnSuffix) {
            return typeSuffix;
        }
        else {
            return parsedRoot;
        }
    }

    /**
     * Returns one unselected ChordItem per table entry in table order, so position i matches chord
     * type index i. add(i, ...) appends, because i always equals the list's current size.
     */
    public static ArrayList<ChordItem> listChoices() {
        final ArrayList<ChordItem> choices = new ArrayList<>();
        for (int i = 0; i < Chord.CHORD_TYPES.size(); ++i) {
            final ChordType item = Chord.CHORD_TYPES.get(i);
            choices.add(i, new ChordItem(item.symbol, false));
        }
        return choices;
    }

    /**
     * Inverts a chord. The new root is Note.negativeOf applied to the chord's last note against
     * scale. The new type is the entry whose gap sequence is the item's gaps reversed. When no
     * entry has that pattern, or construction throws, item itself is returned unchanged.
     */
    public static Chord rebuildFrom(ArrayList<Note> scale, Chord item, boolean useSharps, boolean useDistinctLetterNames) {
        Chord chord = item;
        Note root = Note.negativeOf(scale, item.notes.get(item.notes.size() - 1));
        int chordTypeIndex = -1;
        int[] intervals = new int[Chord.CHORD_TYPES.get(item.chordTypeIndex).intervals.length];
        System.arraycopy(Chord.CHORD_TYPES.get(item.chordTypeIndex).intervals, 0, intervals, 0, intervals.length);
        // Accumulates the original gaps from the top down, reading them from the table rather than
        // from the array being overwritten. For example, intervals 0, 4, 7 have gaps 4 then 3;
        // reversed they give 0, 3, 7, and 0, 3, 7 turns back into 0, 4, 7.
        intervals[0] = 0;
        int d = 0;
        for (int i = intervals.length - 1; i >= 1; --i) {
            d = intervals.length - i;
            intervals[d] = intervals[d - 1] + (Chord.CHORD_TYPES.get(item.chordTypeIndex).intervals[i] - Chord.CHORD_TYPES.get(item.chordTypeIndex).intervals[i - 1]);
        }
        // The first entry with exactly that pattern, length included, is taken.
        for (int j = 0; j < Chord.CHORD_TYPES.size(); ++j) {
            if (Arrays.equals(Chord.CHORD_TYPES.get(j).intervals, intervals)) {
                chordTypeIndex = j;
                break;
            }
        }
        try {
            if (-1 != chordTypeIndex) {
                chord = new Chord(root, chordTypeIndex, useDistinctLetterNames, useSharps);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return chord;
    }

    /**
     * Makes a shallow copy: a new list holding the same Note objects, so changing a Note through
     * the copy also changes this chord.
     */
    public final ArrayList<Note> copyNotes() {
        return new ArrayList<>(this.notes);
    }

    public final String getTypeName() {
        return Chord.CHORD_TYPES.get(this.chordTypeIndex).symbol;
    }

    /**
     * The root is whatever note sits first; after the note-set constructor, that is the first note
     * after sorting.
     */
    public final Note getRoot() {
        return this.notes.get(0);
    }

    /**
     * Uses the note's display form; getName below uses the note's raw name field, and both append
     * the same table symbol.
     */
    public final String getDisplayName() {
        return this.notes.get(0).getDisplayName() + Chord.CHORD_TYPES.get(this.chordTypeIndex).symbol;
    }

    public final String getName() {
        return this.notes.get(0).name + Chord.CHORD_TYPES.get(this.chordTypeIndex).symbol;
    }

    /**
     * Compares notes position by position with Note.sameAs, so the same notes in a different order
     * count as different. A null chord or a different note count gives false.
     */
    public final boolean sameNotes(final Chord aChord) {
        boolean sameNotes = false;
        if (null != aChord && this.notes.size() == aChord.notes.size()) {
            for (int i = 0; i < this.notes.size(); ++i) {
                if (!this.notes.get(i).sameAs(aChord.notes.get(i))) {
                    return sameNotes;
                }
            }
            return true;
        }
        return sameNotes;
    }

    /**
     * Shifts the chord so its root lands in newOctave, which must be 2 to 5 or nothing happens.
     * Each note moves by deltaC octaves. A note whose octave would leave 0 to 8, or whose pitch
     * would leave 0 to 107, stays where it is while the others move.
     */
    public final void moveRoot(final int newOctave) {
        if (newOctave < 2 || newOctave > 5) {
            return;
        }
        final int deltaC = newOctave - this.notes.get(0).octave;
        if (0 == deltaC) {
            return;
        }
        for (int i = 0; i < this.notes.size(); ++i) {
            final Note aux = this.notes.get(i);
            if (aux.octave + deltaC < 0 || aux.octave + deltaC > 8) {
                continue;
            }
            // The bracket reduces to deltaC, so deltaA is deltaC * 12; moving a root from octave 3
            // to 5 gives deltaC 2 and deltaA 24.
            final int deltaA = (aux.octave + deltaC - aux.octave) * 12;
            if (aux.pitch + deltaA < 0 || aux.pitch + deltaA > 107) {
                continue;
            }
            // Pitch and octave are changed together on the shared Note object, so the two stay
            // consistent.
            aux.pitch += deltaA;
            aux.octave += deltaC;
        }
    }

    /**
     * With conformToScale, the root is transposed and the chord is respelled from its type symbol
     * with distinct letter names. Otherwise each note is transposed on its own and keeps the
     * spelling Note.transpose gives it.
     */
    public final void transpose(final int theInterval, final boolean useSharps, final boolean conformToScale) {
        if (conformToScale) {
            // newRoot is the chord's own first Note, so it is transposed in place before the notes
            // are replaced.
            final Note newRoot = this.notes.get(0);
            newRoot.transpose(theInterval, useSharps);
            final String type = this.getTypeName();
            // conformToScale is true on this branch and becomes useDistinctLetterNames. The symbol
            // comes from this chord's own table entry, so createChord looks up the first entry
            // carrying that symbol.
            final Chord copy = createChord(type, newRoot, conformToScale, useSharps);
            // The list is cleared and refilled rather than reassigned, because notes is final.
            this.notes.clear();
            this.notes.addAll(copy.copyNotes());
        }
        else {
            for (int i = 0; i < this.notes.size(); ++i) {
                this.notes.get(i).transpose(theInterval, useSharps);
            }
        }
    }
}
