/*
 * Keeps one shared instance holding the song names, the current index and the current song. Songs
 * are saved and loaded as JSON in files named after the song in the cache directory. saveSong
 * writes each measure's lyric plus one string per sub-beat, holding the chord's note full names
 * joined by spaces, or an empty string for no chord. loadSong parses the same shape back and
 * rebuilds chords from the parsed notes. Both report failures only by printing the stack trace,
 * and loadSong then returns null.
 */
package app.pg.libsynth_mididriver.songmanager;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import music.chord.Chord;
import music.chord.Note;

/**
 * The composer's songs: the names of the songs kept as "name.mcs" files in the app's cache directory, the index of
 * the current one and the current song itself.
 */
public final class SongManager {
    private static SongManager instance = null;

    public final ArrayList<String> songNames = new ArrayList<>();
    public Song currentSong = null;
    public int currentIndex = 0;

    public static synchronized SongManager getInstance() {
        if (instance == null) {
            instance = new SongManager();
        }
        return instance;
    }

    public boolean songExists(String name) {
        return songNames.contains(name);
    }

    public Song createDefaultSong() {
        // The default is C4 Major at 120 bpm, with 4 beats of length 4 and 1 sub-beat each, across
        // 4 measures: 16 empty slots in all.
        return new Song("My Song", "", "C4", "Major", 120, 4, 4, 1, 4);
    }

    public static File getSongFile(Context context, String name) {
        // The name is used as it is, so a song named A maps to A.mcs in the cache directory.
        return new File(context.getCacheDir(), name + ".mcs");
    }

    public static void saveSong(Context context, Song song) {
        try {
            JSONArray measures = new JSONArray();
            for (Measure measure : song.GetMeasureList()) {
                JSONArray chords = new JSONArray();
                for (SubBeat subBeat : measure.GetSubBeats()) {
                    StringBuilder notes = new StringBuilder();
                    Chord chord = subBeat.GetChord();
                    if (chord != null) {
                        for (Note note : chord.notes) {
                            // The separator goes before every note but the first, so a three-note
                            // chord gives three full names joined by single spaces.
                            notes.append(notes.length() == 0 ? "" : " ").append(note.getFullName());
                        }
                    }
                    chords.put(notes.toString());
                }
                measures.put(new JSONObject().put("lyric", measure.GetLyric()).put("chords", chords));
            }
            JSONObject json = new JSONObject().put("name", song.songName).put("author", song.author)
                    .put("root", song.root).put("scale", song.scale).put("tempo", song.tempoBpm)
                    .put("beatsPerMeasure", song.beatsPerMeasure).put("beatLength", song.beatLength)
                    .put("subBeatsPerBeat", song.subBeatsPerBeat).put("measures", measures);
            // The file is chosen by the song's current name.
            Files.write(getSongFile(context, song.GetSongName()).toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Reads a saved song; null if it can't be read. */
    public static Song loadSong(Context context, String name) {
        try {
            byte[] bytes = Files.readAllBytes(getSongFile(context, name).toPath());
            JSONObject json = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
            // Built with zero measures; each saved measure is appended below in file order.
            Song song = new Song(json.getString("name"), json.getString("author"), json.getString("root"),
                    json.getString("scale"), json.getInt("tempo"), json.getInt("beatsPerMeasure"),
                    json.getInt("beatLength"), json.getInt("subBeatsPerBeat"), 0);
            JSONArray measures = json.getJSONArray("measures");
            for (int m = 0; m < measures.length(); m++) {
                // Each measure is sized from the loaded time signature. The loop bound drops saved
                // slots beyond that size, and slots the file lacks stay empty.
                Measure measure = song.GetNewEmptyMeasure();
                measure.SetLyric(measures.getJSONObject(m).getString("lyric"));
                JSONArray chords = measures.getJSONObject(m).getJSONArray("chords");
                for (int i = 0; i < chords.length() && i < measure.GetSubBeats().size(); i++) {
                    // An empty string marks a slot with no chord, matching what saveSong writes.
                    if (!chords.getString(i).isEmpty()) {
                        ArrayList<Note> notes = new ArrayList<>();
                        for (String noteName : chords.getString(i).split(" ")) {
                            notes.add(Note.parse(noteName));
                        }
                        measure.GetSubBeats().get(i).SetChord(Chord.fromNotes(notes));
                    }
                }
                song.GetMeasureList().add(measure);
            }
            return song;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
