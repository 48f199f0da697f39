package k;

import android.content.Context;
import android.view.View;

import j.MenuPopupHelper;

// Adapter: androidx PopupMenu under the app build's names. The listener the app assigns to D (menuItemClickListener)
// receives the clicks; C (popupHelper) is the popup's helper (MenuPopupHelper). g(int) = inflate.
public class PopupMenu extends androidx.appcompat.widget.PopupMenu {
  public r2_2 D;
  public r2_2 menuItemClickListener;
  public final MenuPopupHelper C;
  public final MenuPopupHelper popupHelper;

  public PopupMenu(Context context, View anchor) {
    super(context, anchor);
    C = popupHelper = new MenuPopupHelper(this, anchor);
    setOnMenuItemClickListener(item -> {
      r2_2 listener = D != null ? D : menuItemClickListener;
      return listener != null && listener.onMenuItemClick(item);
    });
    setOnDismissListener(menu -> C.showing = false);
  }

  public final void g(int menuRes) {
    inflate(menuRes);
  }
}
