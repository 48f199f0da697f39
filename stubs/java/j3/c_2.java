package j3;

// Replacement for TarsosDSP's PitchDetector (not served by Maven Central), under the minified name of the app's
// build: o = getPitch.
public interface c_2 {
    b_2 o(float[] buffer);
}
