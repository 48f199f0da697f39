package j3;

// Replacement for TarsosDSP's PitchDetectionResult (not served by Maven Central), under the minified name of the
// app's build.
public final class b_2 {
    /** The pitch in Hz, or -1 when the buffer has none. */
    public float pitch = -1.0f;
}
