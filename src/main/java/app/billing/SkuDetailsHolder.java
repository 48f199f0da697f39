/*
 * Only mode 2 sets id to an empty string and items to a new empty list; any other mode leaves both
 * null.
 */
package app.billing;

import java.util.ArrayList;
import java.util.List;

public final class SkuDetailsHolder {

    public String id;

    public List items;

    public SkuDetailsHolder(int mode) {
        if (mode == 2) {
            this.id = "";
            this.items = new ArrayList();
        }
    }
}
