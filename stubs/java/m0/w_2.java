package m0;

import android.view.View;

// Adapter: WindowInsetsControllerCompat.Impl20 (package-private in androidx.core): the controller of the window of a
// view, before API 30.
public class w_2 {
  public final View mView;

  public w_2(View view) {
    this.mView = view;
  }
}
