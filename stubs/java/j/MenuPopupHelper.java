package j;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

// Adapter: the MenuPopupHelper of a PopupMenu under the app build's names: b() = isShowing, f = mAnchorView,
// d(x, y, useOffsets, showTitle) = showPopup.
public final class MenuPopupHelper {
  private final PopupMenu popup;
  public final View f;
  public boolean showing;

  public MenuPopupHelper(PopupMenu popup, View anchor) {
    this.popup = popup;
    this.f = anchor;
  }

  public final boolean b() {
    return showing;
  }

  public final void d(int x, int y, boolean useOffsets, boolean showTitle) {
    popup.show();
    showing = true;
  }
}
