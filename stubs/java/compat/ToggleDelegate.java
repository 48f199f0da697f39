package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.app.ActionBarDrawerToggle;

import f.j_2;

// Adapter: ActionBarDrawerToggle.Delegate under the app build's invented name; implementations give the minified members
// (a = isNavigationVisible, e = setActionBarUpIndicator, i = getThemeUpIndicator, k = setActionBarDescription,
// q = getActionBarThemedContext), the real ones map onto them.
public interface ToggleDelegate extends ActionBarDrawerToggle.Delegate {
  boolean a();

  void e(j_2 upDrawable, int contentDescRes);

  Drawable i();

  void k(int contentDescRes);

  Context q();

  default void setUpIndicator(j_2 upDrawable, int contentDescRes) {
    e(upDrawable, contentDescRes);
  }

  @Override
  default boolean isNavigationVisible() {
    return a();
  }

  @Override
  default void setActionBarUpIndicator(Drawable upDrawable, int contentDescRes) {
    e((j_2) upDrawable, contentDescRes);
  }

  @Override
  default Drawable getThemeUpIndicator() {
    return i();
  }

  @Override
  default void setActionBarDescription(int contentDescRes) {
    k(contentDescRes);
  }

  @Override
  default Context getActionBarThemedContext() {
    return q();
  }
}
