package j;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;

// Adapter: appcompat's MenuBuilder under the minified name of the app's build (k = getRootMenu, c = close).
public class o_2 extends MenuBuilder {
  public o_2(Context context) {
    super(context);
  }

  public o_2 k() {
    return (o_2) getRootMenu();
  }

  public final void c(boolean allMenusAreClosing) {
    close(allMenusAreClosing);
  }
}
