package app.ui;

import android.content.Context;
import android.content.pm.PackageManager;

/** Device capabilities the play area asks about. */
public final class ThemeUtils {
    private ThemeUtils() {
    }

    /** The staff notation view is a WebView: it can be shown only where the device has one. */
    public static boolean isStaffNotationSupported(Context context) {
        // This only asks the package manager; no WebView is created.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WEBVIEW);
    }
}
