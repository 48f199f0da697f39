package j;

import android.content.Context;
import android.view.MenuItem;

// Adapter: appcompat's SubMenuBuilder under the minified name of the app's build: a menu under its parent's root,
// opened from item A (A.a = the item's id).
public class g0_2 extends o_2 {
  private final o_2 parent;
  public final Item A;

  public g0_2(Context context, o_2 parent, MenuItem item) {
    super(context);
    this.parent = parent;
    this.A = new Item(item.getItemId());
  }

  @Override
  public o_2 k() {
    return parent.k();
  }

  public static final class Item {
    public final int a;

    Item(int id) {
      this.a = id;
    }
  }
}
