package e;

import android.view.Window;

import androidx.appcompat.widget.Toolbar;

// Adapter: appcompat's ToolbarActionBar (package-private in appcompat) under the minified name of the app's build,
// with the state its menu callback reads: e = mDecorToolbar (e.a = its Toolbar), f = mWindowCallback.
public class w0_2 {
  public final DecorToolbar e;
  public final Window.Callback f;

  public w0_2(Toolbar toolbar, Window.Callback windowCallback) {
    this.e = new DecorToolbar(toolbar);
    this.f = windowCallback;
  }

  public static final class DecorToolbar {
    public final Toolbar a;

    DecorToolbar(Toolbar toolbar) {
      this.a = toolbar;
    }
  }
}
