package m0;

import androidx.core.view.WindowInsetsCompat;

// Adapter: WindowInsetsCompat under the minified name of the app's build: b/c/d = system-window inset
// left/right/top, a = the insets' impl (c2_2: m() = isConsumed).
public class e2_2 extends WindowInsetsCompat {
  public final c2_2 a = new c2_2(this);

  public e2_2(WindowInsetsCompat insets) {
    super(insets);
  }

  public final int b() {
    return getSystemWindowInsetLeft();
  }

  public final int c() {
    return getSystemWindowInsetRight();
  }

  public final int d() {
    return getSystemWindowInsetTop();
  }
}
