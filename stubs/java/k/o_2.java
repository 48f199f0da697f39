package k;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

// Adapter: appcompat's ActionMenuPresenter (package-private in appcompat) under the minified name of the app's
// build, with the state its popup callback reads: D = mCallback, B = mMenu, X = mOpenSubMenuId.
public class o_2 {
  public MenuPresenter.Callback D;
  public MenuBuilder B;
  public int X;
}
