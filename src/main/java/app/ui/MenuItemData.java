/*
 * Immutable holder for one menu card: icon resource, title, description and integer tag. The
 * constructor takes the tag second, before the title.
 */
package app.ui;

public final class MenuItemData {
    public final int iconRes;
    public final String title;
    public final String description;
    public final int tag;

    public MenuItemData(int iconRes, int tag, String title, String description) {
        this.iconRes = iconRes;
        this.title = title;
        this.description = description;
        this.tag = tag;
    }
}
