package m0;

import android.view.View;
import android.view.WindowInsetsController;

// Adapter: WindowInsetsControllerCompat.Impl30 (package-private in androidx.core): the controller of a window, with
// the view it was made for and the platform WindowInsetsController.
public class y_2 {
  public View mView;
  public WindowInsetsController mInsetsController;

  public y_2(View view) {
    this.mView = view;
    this.mInsetsController = view != null ? view.getWindowInsetsController() : null;
  }
}
