/*
 * Tests the Song model without any screen. The list from GetMeasureList is the song's live list,
 * and sub-beat counts follow the time signature. A song written by SongManager must come back from
 * its file unchanged.
 */
package app.pg.libsynth_mididriver.songmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import music.chord.Chord;
import music.chord.Note;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SongTest {
    /**
     * Parses each name into a Note and builds the Chord from those notes in the given order.
     */
    private static Chord chord(String... names) {
        ArrayList<Note> notes = new ArrayList<>();
        for (String name : names) {
            notes.add(Note.parse(name));
        }
        return Chord.fromNotes(notes);
    }

    @Test
    public void measuresAreAddedDuplicatedMovedAndDeleted() {
        // As these tests use the constructor, the fifth to ninth arguments are tempo 100, 4 beats
        // per measure, the 4 shown in the signature text, 1 sub-beat per beat, and 2 measures.
        Song song = new Song("S", "A", "C4", "Major", 100, 4, 4, 1, 2);
        Chord c = chord("C4", "E4", "G4");
        song.UpdateChord(0, 2, c);
        List<Measure> measures = song.GetMeasureList();
        // Inserting into the returned list changes GetNumOfMeasures, which shows it is the song's
        // own list and not a copy.
        measures.add(1, song.GetNewEmptyMeasure());
        assertEquals(3, song.GetNumOfMeasures());
        assertEquals(4, measures.get(1).GetSubBeats().size());
        Measure copy = new Measure(measures.get(0));
        measures.add(1, copy);
        // Clearing a chord in the copy leaves the original's chord in place, so the copy
        // constructor does not share sub-beats with its source.
        copy.GetSubBeats().get(2).SetChord(null);
        assertSame(c, song.GetChord(0, 2, 0));
        // The list here is [original, copy, empty, second]. The swap makes it [copy, original,
        // empty, second], and removing index 1 then drops the only measure that held a chord.
        Collections.swap(measures, 0, 1);
        assertNull(song.GetChord(0, 2, 0));
        assertSame(c, song.GetChord(1, 2, 0));
        measures.remove(1);
        song.DeleteChord(0, 2);
        assertEquals(3, song.GetNumOfMeasures());
        for (int m = 0; m < 3; m++) {
            assertNull(song.GetChord(m, 2, 0));
        }
    }

    @Test
    public void subBeatsFollowTheTimeSignature() {
        Song song = new Song("S", "A", "C4", "Major", 100, 3, 4, 2, 1);
        // 3 beats × 2 sub-beats gives 6 sub-beats. Flat index 2 is beat 1, sub-beat 0, which is on
        // the beat; index 3 is beat 1, sub-beat 1, which is off the beat.
        assertEquals(6, song.GetMeasureList().get(0).GetSubBeats().size());
        assertTrue(song.IsSubBeatZIndexBeat(2));
        assertFalse(song.IsSubBeatZIndexBeat(3));
        Chord onBeat = chord("C4", "E4", "G4");
        song.UpdateChord(0, 2, onBeat);
        song.UpdateChord(0, 3, chord("F4", "A4", "C5"));
        // With 4 beats of 1 sub-beat, the on-beat chord moves to flat index 1 and GetChord reads
        // it back as beat 1. The off-beat chord is dropped because sub-beat 1 no longer exists.
        song.UpdateTimeSignature(4, 1);
        assertEquals(4, song.GetMeasureList().get(0).GetSubBeats().size());
        assertSame(onBeat, song.GetChord(0, 1, 0));
        assertNull(song.GetChord(0, 2, 0));
        assertNull(song.GetChord(0, 0, 1));
    }

    @Test
    public void aSavedSongLoadsBackTheSame() {
        Context context = RuntimeEnvironment.getApplication();
        Song song = new Song("Ballad", "Me", "D4", "Minor", 84, 3, 4, 2, 2);
        // With 2 sub-beats per beat, flat index 3 is beat 1, sub-beat 1, which is why GetChord(1,
        // 1, 1) reads it back below.
        song.UpdateChord(1, 3, chord("D4", "F4", "A4"));
        song.GetMeasureList().get(1).SetLyric("la la");
        SongManager.saveSong(context, song);
        assertTrue(SongManager.getSongFile(context, "Ballad").exists());
        Song loaded = SongManager.loadSong(context, "Ballad");
        assertEquals("Ballad", loaded.GetSongName());
        assertEquals(84, loaded.GetTempoBpm());
        assertEquals(3, loaded.GetNumOfBeatsPerMeasure());
        assertEquals(2, loaded.GetNumOfSubBeatsPerBeat());
        assertEquals(2, loaded.GetNumOfMeasures());
        assertEquals("la la", loaded.GetMeasureList().get(1).GetLyric());
        // A chord built from D, F and A must keep the name "Dm" after saving and loading.
        assertEquals("Dm", loaded.GetChord(1, 1, 1).getName());
        assertNull(loaded.GetChord(0, 0, 0));
        assertNull(SongManager.loadSong(context, "Missing"));
    }
}
