package j3;

// Replacement for TarsosDSP's PitchProcessor (not served by Maven Central), under the minified name of the app's
// build, with its detector (YIN, j3.e_2) and the app's 22050 Hz folded in: finds the pitch of each buffer and tells
// the handler.
public final class d_2 implements h3.c_2 {
    private final c_2 detector;
    private final a_2 handler;

    public d_2(int bufferSize, a_2 handler) {
        this.detector = new e_2(22050.0f, bufferSize);
        this.handler = handler;
    }

    @Override
    public boolean process(float[] buffer) {
        handler.handlePitch(detector.o(buffer));
        return true;
    }
}
