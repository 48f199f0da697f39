package playback;

/** The owner of a chord task that Synthesizer_Mididriver keeps while the task plays. */
public interface PendingTask {
}
