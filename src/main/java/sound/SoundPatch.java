package sound;

/** A named sound of the synthesizer: a GM percussion key, a GM program or a reverb preset, with its id. */
public final class SoundPatch {
    public final String name;
    public final int id;

    public SoundPatch(String name, int id) {
        this.name = name;
        this.id = id;
    }
}
