package h3;

// Replacement for TarsosDSP's AudioProcessor (not served by Maven Central): takes each buffer that an h3.a_2
// dispatcher reads.
public interface c_2 {
    /** Handles one buffer of samples in [-1, 1); false stops the chain for this buffer. */
    boolean process(float[] buffer);
}
