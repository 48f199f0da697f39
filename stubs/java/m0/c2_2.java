package m0;

import androidx.core.view.WindowInsetsCompat;

// Adapter: WindowInsetsCompat.Impl (package-private in androidx.core) under the minified name of the app's build,
// over the insets it belongs to (m = isConsumed).
public final class c2_2 {
  private final WindowInsetsCompat insets;

  public c2_2(WindowInsetsCompat insets) {
    this.insets = insets;
  }

  public final boolean m() {
    return insets.isConsumed();
  }
}
