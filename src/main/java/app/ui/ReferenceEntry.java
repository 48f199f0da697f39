package app.ui;

/** A row of the Reference list: the article's title, its path, and the index of its base URL in the list's BaseUrlList. */
public final class ReferenceEntry {
    public final String title;
    public final String path;
    /**
     * Must be a valid index into the list's BaseUrlList.
     */
    public final int sourceIndex;

    public ReferenceEntry(String title, String path, int sourceIndex) {
        this.title = title;
        this.path = path;
        this.sourceIndex = sourceIndex;
    }
}
