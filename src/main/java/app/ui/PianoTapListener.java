package app.ui;

// The app's merged callbacks; kind selects the target and behaviour. Kind 1: the pitch handler of the Scale Practice
// microphone pipeline, which keeps the last pitch found (Hz, -1 for none) in the PlaybackHolder for the needle.
// (Kind 0, MusicPlayer's piano-view tap listener, comes with the piano view.)
public final class PianoTapListener implements j3.a_2 {
    public final int kind;
    public final Object target;

    public PianoTapListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void handlePitch(j3.b_2 result) {
        switch (kind) {
            case 1:
                ((PlaybackHolder) target).gain = result.pitch;
                return;
            default:
                return;
        }
    }
}
