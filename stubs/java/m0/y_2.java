package m0;

import android.view.View;
import android.view.WindowInsetsController;

// Adapter: WindowInsetsControllerCompat.Impl30 (package-private in androidx.core) under the minified name of the
// app's build: the controller of a window, C = the view it was made for, D = the platform WindowInsetsController.
public class y_2 {
  public View C;
  public WindowInsetsController D;

  public y_2(View view) {
    this.C = view;
    this.D = view != null ? view.getWindowInsetsController() : null;
  }
}
