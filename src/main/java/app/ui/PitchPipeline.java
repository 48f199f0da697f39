/*
 * Holds the pitch pipeline's parts and lastPitch, which PianoTapListener kind 1 overwrites with
 * each detected pitch.
 */
package app.ui;

import be.tarsos.dsp.AudioDispatcher;
import be.tarsos.dsp.pitch.PitchProcessor;

public final class PitchPipeline {
    public PitchProcessor pitchProcessor;
    public AudioDispatcher dispatcher;
    public float lastPitch;
    public Thread worker;
    public int audioBufferSize;
}
