/*
 * Mutable index holder; -1 means nothing selected.
 */
package app.ui;

public final class SelectionTag {
    public int selectedIndex;

    public SelectionTag() {
        this.selectedIndex = -1;
    }
}
