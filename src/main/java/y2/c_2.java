package y2;

/** Told when the billing state (purchases or store listings) has changed, so that a VIP screen can refresh. */
public interface c_2 {
    void postRunnable();

    void postRunnableNow();
}
