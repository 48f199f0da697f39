/*
 * Holds a song's settings and a list of measures, each sized to beatsPerMeasure times
 * subBeatsPerBeat sub-beats. GetChord and UpdateChord address sub-beats through that layout, and
 * UpdateTimeSignature rebuilds every measure when the layout changes. The copy constructor makes
 * new measures and sub-beats, so changing a copy's slots leaves the original's alone, though both
 * still refer to the same chord objects. The fields are package-private, and SongManager reads
 * them directly when saving.
 */
package app.pg.libsynth_mididriver.songmanager;

import java.util.ArrayList;
import java.util.List;

import music.chord.Chord;

/**
 * A composer song: name, author, key (root and scale), tempo, time signature (beats per measure, beat length,
 * sub-beats per beat) and its measures.
 */
public final class Song {
    String songName;
    String author;
    final String root;
    final String scale;
    int tempoBpm;
    int beatsPerMeasure;
    final int beatLength;
    int subBeatsPerBeat;
    /**
     * GetMeasureList hands out this live list, so callers that add or remove measures change the
     * song itself.
     */
    private final ArrayList<Measure> measures = new ArrayList<>();

    public Song(String songName, String author, String root, String scale, int tempoBpm, int beatsPerMeasure,
                int beatLength, int subBeatsPerBeat, int numOfMeasures) {
        this.songName = songName;
        this.author = author;
        this.root = root;
        this.scale = scale;
        this.tempoBpm = tempoBpm;
        this.beatsPerMeasure = beatsPerMeasure;
        this.beatLength = beatLength;
        this.subBeatsPerBeat = subBeatsPerBeat;
        for (int i = 0; i < numOfMeasures; i++) {
            measures.add(GetNewEmptyMeasure());
        }
    }

    public Song(Song other) {
        // Passes zero measures so that the loop below adds only the copies, with no empty measures
        // ahead of them.
        this(other.songName, other.author, other.root, other.scale, other.tempoBpm, other.beatsPerMeasure,
                other.beatLength, other.subBeatsPerBeat, 0);
        for (Measure measure : other.measures) {
            measures.add(new Measure(measure));
        }
    }

    public String GetSongName() {
        return songName;
    }

    public void SetSongName(String songName) {
        this.songName = songName;
    }

    public String GetAuthor() {
        return author;
    }

    public void SetAuthor(String author) {
        this.author = author;
    }

    public int GetTempoBpm() {
        return tempoBpm;
    }

    public void SetTempoBpm(int tempoBpm) {
        this.tempoBpm = tempoBpm;
    }

    public int GetNumOfBeatsPerMeasure() {
        return beatsPerMeasure;
    }

    public int GetBeatLength() {
        return beatLength;
    }

    public int GetNumOfSubBeatsPerBeat() {
        return subBeatsPerBeat;
    }

    public List<Measure> GetMeasureList() {
        return measures;
    }

    public int GetNumOfMeasures() {
        return measures.size();
    }

    public Measure GetNewEmptyMeasure() {
        // For example, 4 beats of 1 sub-beat give 4 slots, and 3 beats of 2 sub-beats give 6.
        return new Measure(beatsPerMeasure * subBeatsPerBeat);
    }

    /** Whether the sub-beat at this index of a measure starts a beat. */
    public boolean IsSubBeatZIndexBeat(int subBeatIndex) {
        // With 2 sub-beats per beat, indices 0, 2 and 4 start beats. A subBeatsPerBeat of zero
        // throws ArithmeticException here.
        return subBeatIndex % subBeatsPerBeat == 0;
    }

    /** The chord at a measure, beat and sub-beat (counted from 0), or null. */
    public Chord GetChord(int measure, int beat, int subBeat) {
        // Positions out of range give null instead of throwing. With 4 beats of 2 sub-beats,
        // measure 1, beat 2, sub-beat 1 reads slot 2*2+1 = 5.
        if (measure < 0 || measure >= measures.size() || beat < 0 || beat >= beatsPerMeasure
                || subBeat < 0 || subBeat >= subBeatsPerBeat) {
            return null;
        }
        return measures.get(measure).GetSubBeats().get(beat * subBeatsPerBeat + subBeat).GetChord();
    }

    /** Puts a chord at a measure's sub-beat (counted from 0 across the measure). */
    public void UpdateChord(int measure, int subBeatIndex, Chord chord) {
        // There is no range check, so a bad measure or slot index throws IndexOutOfBoundsException
        // from the lists.
        measures.get(measure).GetSubBeats().get(subBeatIndex).SetChord(chord);
    }

    public void DeleteChord(int measure, int subBeatIndex) {
        UpdateChord(measure, subBeatIndex, null);
    }

    /** Changes the beats per measure and sub-beats per beat, keeping each chord whose beat and sub-beat remain. */
    public void UpdateTimeSignature(int newBeatsPerMeasure, int newSubBeatsPerBeat) {
        for (int m = 0; m < measures.size(); m++) {
            Measure old = measures.get(m);
            Measure measure = new Measure(newBeatsPerMeasure * newSubBeatsPerBeat);
            measure.SetLyric(old.GetLyric());
            for (int i = 0; i < old.GetSubBeats().size(); i++) {
                // Each old index is split using the old subBeatsPerBeat, which is replaced only
                // after every measure is rebuilt. Going from 4x2 to 3x1, index 4 (beat 2, sub-beat
                // 0) moves to slot 2, while index 5 (sub-beat 1) and indices 6 and 7 (beat 3) are
                // dropped.
                int beat = i / subBeatsPerBeat;
                int subBeat = i % subBeatsPerBeat;
                if (beat < newBeatsPerMeasure && subBeat < newSubBeatsPerBeat) {
                    measure.GetSubBeats().get(beat * newSubBeatsPerBeat + subBeat).SetChord(old.GetSubBeats().get(i).GetChord());
                }
            }
            measures.set(m, measure);
        }
        beatsPerMeasure = newBeatsPerMeasure;
        subBeatsPerBeat = newSubBeatsPerBeat;
    }
}
