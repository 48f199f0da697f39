package j;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

// Adapter: MenuBuilder.Callback under the minified name of the app's build (m = onMenuModeChange,
// n = onMenuItemSelected).
public interface m_2 extends MenuBuilder.Callback {
  void m(o_2 menu);

  boolean n(o_2 menu, MenuItem item);

  @Override
  default void onMenuModeChange(MenuBuilder menu) {
    m((o_2) menu);
  }

  @Override
  default boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
    return n((o_2) menu, item);
  }
}
