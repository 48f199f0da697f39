package k;

import j.z_2;

// Adapter: appcompat's ActionMenuPresenter (package-private in appcompat) under the minified name of the app's
// build, with the state its popup callback reads: D = mCallback, B = mMenu, X = mOpenSubMenuId.
public class o_2 {
  public z_2 D;
  public j.o_2 B;
  public int X;
}
