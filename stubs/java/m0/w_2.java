package m0;

import android.view.View;

// Adapter: WindowInsetsControllerCompat.Impl20 (package-private in androidx.core) under the minified name of the
// app's build: the controller of the window of a view, before API 30.
public class w_2 {
  public final View C;

  public w_2(View view) {
    this.C = view;
  }
}
