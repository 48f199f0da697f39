package i3;

// Replacement for TarsosDSP's TarsosDSPAudioFormat (not served by Maven Central), under the minified name of the
// app's build; the app fills its fields itself.
public final class h_2 {
    /** The encoding. */
    public g_2 a;
    /** Samples per second. */
    public float b;
    /** Bits per sample. */
    public int c;
    /** Channels. */
    public int d;
    /** Bytes per frame. */
    public int e;
    /** Frames per second. */
    public float f;
    /** Whether a sample's bytes come high byte first. */
    public boolean g;
}
