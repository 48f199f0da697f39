package music.chord;

/** What the music player can show and play: a chord, a scale or a single note. */
public interface ChordBase {
}
