package i3;

// Replacement for TarsosDSP's TarsosDSPAudioFormat.Encoding (not served by Maven Central), under the minified name
// of the app's build: b = PCM_SIGNED, the only encoding the app records in.
public enum g_2 {
    b
}
