package features;

import android.os.Build;

import androidx.webkit.WebViewFeature;

// Adapter: androidx.webkit.WebViewFeature under the invented name of the app's build (isSupported = isFeatureSupported).
// The served androidx.webkit 1.4.0 predates ALGORITHMIC_DARKENING (webkit 1.5) and throws on a name it doesn't know; that
// one is the framework's own WebSettings.setAlgorithmicDarkeningAllowed, there from API 33 on.
public final class WebFeatures {
  public static boolean isSupported(String feature) {
    if ("ALGORITHMIC_DARKENING".equals(feature)) {
      return Build.VERSION.SDK_INT >= 33;
    }
    return WebViewFeature.isFeatureSupported(feature);
  }
}
