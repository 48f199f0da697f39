package m0;

import android.view.View;

import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

// Adapter: androidx ViewCompat under the minified name of the app's build (also viewsupport.ViewSupport); a = viewMap
// is its static per-view map, which the minified code reads when the class is first used.
public class u0_2 extends ViewCompat {
  public static final WeakHashMap<View, Object> a = new WeakHashMap<>();
  public static final WeakHashMap<View, Object> viewMap = a;

  protected u0_2() {
  }
}
