package app.pg.libsynth_mididriver.songmanager;

import java.util.ArrayList;
import java.util.List;

/** One measure of a song: its sub-beats (beats per measure times sub-beats per beat), each with an optional chord, and a lyric line. */
public final class Measure {
    private final ArrayList<SubBeat> subBeats = new ArrayList<>();
    private String lyric = "";

    public Measure(int numOfSubBeats) {
        for (int i = 0; i < numOfSubBeats; i++) {
            subBeats.add(new SubBeat(null));
        }
    }

    /**
     * The copy gets new SubBeat slots, so editing it leaves the original alone. The Chord objects
     * are shared.
     */
    public Measure(Measure other) {
        for (SubBeat subBeat : other.subBeats) {
            subBeats.add(new SubBeat(subBeat.GetChord()));
        }
        lyric = other.lyric;
    }

    public List<SubBeat> GetSubBeats() {
        return subBeats;
    }

    public String GetLyric() {
        return lyric;
    }

    /**
     * null becomes "", so GetLyric never returns null.
     */
    public void SetLyric(String lyric) {
        this.lyric = lyric == null ? "" : lyric;
    }
}
