package j3;

// Replacement for TarsosDSP's PitchDetectionHandler (not served by Maven Central): told the pitch of each buffer
// that a j3.d_2 processor analyses.
public interface a_2 {
    void handlePitch(b_2 result);
}
