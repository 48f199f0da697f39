package e;

import android.view.Window;

import androidx.appcompat.widget.Toolbar;

// Adapter: appcompat's ToolbarActionBar (package-private in appcompat), with the state its menu callback reads: its
// decor toolbar (holding the Toolbar) and its window callback.
public class w0_2 {
  public final DecorToolbar mDecorToolbar;
  public final Window.Callback mWindowCallback;

  public w0_2(Toolbar toolbar, Window.Callback windowCallback) {
    this.mDecorToolbar = new DecorToolbar(toolbar);
    this.mWindowCallback = windowCallback;
  }

  public static final class DecorToolbar {
    public final Toolbar mToolbar;

    DecorToolbar(Toolbar toolbar) {
      this.mToolbar = toolbar;
    }
  }
}
