package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

// Adapter: androidx ContextCompat under the app build's names (also the minified c0.a_2/b_2/f_2 and ColorLock/
// ColorCompat): resolve = a(Context, int) = getColor, b = getDrawable, a(Context, String) = checkPermission =
// checkSelfPermission; lock/LOCK = its static lock object.
public class ColorResolver extends ContextCompat {
  public static final Object LOCK = new Object();
  public static final Object lock = LOCK;

  protected ColorResolver() {
  }

  public static int resolve(Context context, int colorRes) {
    return getColor(context, colorRes);
  }

  public static int a(Context context, int colorRes) {
    return getColor(context, colorRes);
  }

  public static Drawable b(Context context, int drawableRes) {
    return getDrawable(context, drawableRes);
  }

  public static int a(Context context, String permission) {
    return checkSelfPermission(context, permission);
  }

  public static int checkPermission(Context context, String permission) {
    return checkSelfPermission(context, permission);
  }
}
