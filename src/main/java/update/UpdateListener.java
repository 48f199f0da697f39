package update;

/** Told when the remote config is ready, to set up the ads that it enables. */
public interface UpdateListener {
    /**
     * Has no arguments or result, so implementors set up the ads themselves.
     */
    void initAds();
}
