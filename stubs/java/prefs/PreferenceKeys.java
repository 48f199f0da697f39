package prefs;

import android.content.Context;

import androidx.preference.PreferenceManager;

// Adapter: androidx PreferenceManager under the app build's invented name (also the minified l1.a0_2):
// getPreferencesName = a = getDefaultSharedPreferencesName, taken from a manager made for the context.
public class PreferenceKeys extends PreferenceManager {
  public PreferenceKeys(Context context) {
    super(context);
  }

  public static String getPreferencesName(Context context) {
    return new PreferenceManager(context).getSharedPreferencesName();
  }

  public static String a(Context context) {
    return getPreferencesName(context);
  }
}
