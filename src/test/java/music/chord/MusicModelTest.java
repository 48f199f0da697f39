/*
 * Exercises the music model without Android. It covers Note parsing, pitch and transposing; chords
 * built from a root and type or recognised from notes; and scales built from a named definition
 * and root, with their diatonic triads and sevenths. It also checks NoteComparator's order.
 * Results are compared as space-joined names from the two helpers. The boolean arguments of
 * createChord and Scale.create change how notes are spelled, as the paired assertions show. An
 * unknown chord type, scale name or note name yields null.
 */
package music.chord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class MusicModelTest {
    /**
     * Passed as the scale name to Scale.create; an unknown name gives null, as checked below.
     */
    private static final String IONIAN = "Ionian / Major / Bilawal Thaat";

    /**
     * Joins each element's getFullName with single spaces and no leading space, e.g. C4, D#4, G4
     * give "C4 D#4 G4"; the elements must be Notes or the cast throws.
     */
    private static String names(final List<?> notes) {
        final StringBuilder sb = new StringBuilder();
        for (Object note : notes) {
            sb.append(sb.length() == 0 ? "" : " ").append(((Note) note).getFullName());
        }
        return sb.toString();
    }

    /**
     * Joins the chords in the same way, using getName.
     */
    private static String chordNames(final List<?> chords) {
        final StringBuilder sb = new StringBuilder();
        for (Object chord : chords) {
            sb.append(sb.length() == 0 ? "" : " ").append(((Chord) chord).getName());
        }
        return sb.toString();
    }

    @Test
    public void chordNotesFromRootAndType() {
        // These two minor triads differ only in the last argument: true spells the third D#4,
        // false spells it Eb4.
        assertEquals("C4 D#4 G4", names(Chord.createChord("m", Note.parse("C4"), false, true).notes));
        assertEquals("C4 Eb4 G4", names(Chord.createChord("m", Note.parse("C4"), false, false).notes));
        assertEquals("Bb3 D4 F4 Ab4", names(Chord.createChord("7", Note.parse("Bb3"), true, false).notes));
        // The diminished seventh keeps its letters a third apart, so it ends on Bbb4 rather than
        // A4.
        assertEquals("C4 Eb4 Gb4 Bbb4", names(Chord.createChord("o7", Note.parse("C4"), true, false).notes));
        // The ## in the type raises the fifth twice, from D5 to D##5.
        assertEquals("G4 B4 D##5", names(Chord.createChord("M##5", Note.parse("G4"), true, true).notes));
        assertNull(Chord.createChord("no such type", Note.parse("C4"), true, true));
    }

    @Test
    public void chordRecognisedFromNotes() {
        // The notes come out of order as G4, E4, C4, yet are still recognised as CM; two notes a
        // semitone apart give no chord.
        final ArrayList<Note> notes = new ArrayList<>(Arrays.asList(Note.parse("G4"), Note.parse("E4"), Note.parse("C4")));
        assertEquals("CM", Chord.fromNotes(notes).getName());
        assertNull(Chord.fromNotes(new ArrayList<>(Arrays.asList(Note.parse("C4"), Note.parse("C#4")))));
    }

    @Test
    public void scaleNotesFromRootAndDefinition() {
        // The first boolean decides the seventh degree: true keeps the letter run with E#5, false
        // gives F5.
        assertEquals("F#4 G#4 A#4 B4 C#5 D#5 E#5", names(Scale.create(IONIAN, Note.parse("F#4"), true, true).getNotes()));
        assertEquals("F#4 G#4 A#4 B4 C#5 D#5 F5", names(Scale.create(IONIAN, Note.parse("F#4"), false, true).getNotes()));
        // A sharp root, D#4, with both booleans false comes back spelled with flats from Eb4.
        assertEquals("Eb4 F4 Gb4 Ab4 Bb4 C5 Db5",
                names(Scale.create("Dorian / Kafi Thaat", Note.parse("D#4"), false, false).getNotes()));
        assertNull(Scale.create("no such scale", Note.parse("C4"), true, true));
    }

    @Test
    public void diatonicTriadsAndSevenths() {
        final Scale scale = Scale.create(IONIAN, Note.parse("C4"), true, true);
        // Named per degree of C major in order, with the seventh degree giving Bo as a triad and
        // Bm7b5 as a seventh chord.
        assertEquals("CM Dm Em FM GM Am Bo", chordNames(scale.getTriads()));
        assertEquals("CM7 Dm7 Em7 FM7 G7 Am7 Bm7b5", chordNames(scale.getSeventhChords()));
    }

    @Test
    public void scalesWithTheSameNotes() {
        final Scale c = Scale.create(IONIAN, Note.parse("C4"), true, true);
        // B#3 has the same pitch as C4, so the same scale from either root has the same notes;
        // another mode or the pentatonic on C does not.
        assertTrue(c.hasSameNotes(Scale.create(IONIAN, Note.parse("B#3"), true, true)));
        assertFalse(c.hasSameNotes(Scale.create("Dorian / Kafi Thaat", Note.parse("C4"), true, true)));
        assertFalse(c.hasSameNotes(Scale.create("Minor Pentatonic / y\u01d4 / Dhani / Shuddha Dhanyasi / Ampal", Note.parse("C4"), true, true)));
    }

    @Test
    public void comparatorSortsByPitch() {
        final List<Note> notes = new ArrayList<>(Arrays.asList(Note.parse("C4"), Note.parse("B#3"), Note.parse("E3"), Note.parse("Cb4")));
        notes.sort(new NoteComparator());
        // Cb4 (47) sorts before C4 (48); C4 and B#3 tie at 48 and List.sort is stable, so they
        // keep their input order.
        assertEquals("E3 Cb4 C4 B#3", names(notes));
    }

    @Test
    public void parsesNoteNames() {
        final Note note = Note.parse("F#3");
        assertEquals("F#", note.name);
        assertEquals(3, note.octave);
        // Pitch 42 for F#3 puts C3 at 36, so C4 is 48 and Cb4, one semitone lower, is 47.
        assertEquals(42, note.pitch);
        assertEquals(47, Note.parse("Cb4").pitch);
        // A name without an octave digit gets octave 4.
        assertEquals(4, Note.parse("Bbb").octave);
        // An unknown letter and mixed accidentals both give null.
        assertNull(Note.parse("H4"));
        assertNull(Note.parse("C#b4"));
    }

    @Test
    public void transposesAcrossTheOctave() {
        final Note up = Note.parse("B3");
        // Two semitones up from B3 crosses into octave 4; with true the result is spelled C#4.
        up.transpose(2, true);
        assertEquals("C#4", up.getFullName());
        final Note down = Note.parse("C4");
        // One semitone down from C4 lands on B3, and the octave drops with it.
        down.transpose(-1, false);
        assertEquals("B3", down.getFullName());
    }
}
