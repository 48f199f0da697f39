package b0;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

// Adapter: androidx ActivityCompat under the minified names of the app's build (also b0.a_2/b_2/c_2, its per-API
// impls): a/b/c(Activity, String) = shouldShowRequestPermissionRationale; b = PERMISSION_GRANTED.
public class f_2 extends ActivityCompat {
  public static final int b = PackageManager.PERMISSION_GRANTED;

  protected f_2() {
  }

  public static boolean a(Activity activity, String permission) {
    return shouldShowRequestPermissionRationale(activity, permission);
  }

  public static boolean b(Activity activity, String permission) {
    return shouldShowRequestPermissionRationale(activity, permission);
  }

  public static boolean c(Activity activity, String permission) {
    return shouldShowRequestPermissionRationale(activity, permission);
  }
}
