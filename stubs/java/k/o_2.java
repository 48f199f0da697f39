package k;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

// Adapter: appcompat's ActionMenuPresenter (package-private in appcompat), with the state its popup callback reads:
// the presenter's callback, its menu and the id of the open submenu.
public class o_2 {
  public MenuPresenter.Callback mCallback;
  public MenuBuilder mMenu;
  public int mOpenSubMenuId;
}
