package app.ui;

import be.tarsos.dsp.AudioDispatcher;
import be.tarsos.dsp.pitch.PitchProcessor;

public final class PlaybackHolder {
    public PitchProcessor renderer;
    public AudioDispatcher sink;
    public float gain;
    public Thread worker;
    public int index;
}
