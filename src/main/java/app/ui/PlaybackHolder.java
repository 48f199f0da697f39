package app.ui;

import audio.AudioSink;
import render.Renderer;

public final class PlaybackHolder {
    public Renderer renderer;
    public AudioSink sink;
    public float gain;
    public Thread worker;
    public int index;
}
