package i3;

// Replacement for TarsosDSP's TarsosDSPAudioInputStream (not served by Maven Central): the audio that an
// h3.a_2 dispatcher reads.
public interface i_2 {
    h_2 getFormat();

    /** Reads up to len bytes into b at off; the number read, or a negative number at the end of the audio. */
    int read(byte[] b, int off, int len);

    void close();
}
