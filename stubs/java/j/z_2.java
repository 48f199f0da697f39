package j;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

// Adapter: MenuPresenter.Callback under the minified name of the app's build (b = onCloseMenu, g = onOpenSubMenu).
public interface z_2 extends MenuPresenter.Callback {
  void b(o_2 menu, boolean allMenusAreClosing);

  boolean g(o_2 subMenu);

  @Override
  default void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
    b((o_2) menu, allMenusAreClosing);
  }

  @Override
  default boolean onOpenSubMenu(MenuBuilder subMenu) {
    return g((o_2) subMenu);
  }
}
