package app.ui;

public final class PlaybackHolder {
    public j3.d_2 renderer;
    public h3.a_2 sink;
    public float gain;
    public Thread worker;
    public int index;
}
