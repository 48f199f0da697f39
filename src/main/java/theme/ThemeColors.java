package theme;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.Locale;

import ads.BannerAd;
import billing.AppSettings;

/** The app's small UI helpers: theme colours, sizes, times, the network and VIP state, and the banner's visibility. */
public final class ThemeColors {
    private ThemeColors() {
    }

    /** The colour a theme attribute (e.g. R.attr.colorOnSurface) resolves to in the context's theme. */
    public static int getThemeColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Seconds as h:mm:ss. */
    public static String formatTime(int seconds) {
        return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static boolean isVip(Context context) {
        return AppSettings.getInstance().isVip();
    }

    /** Shows the main screen's banner area to users without VIP and hides it for VIP users. */
    public static void apply(Activity activity, BannerAd banner) {
        if (banner == null) {
            return;
        }
        banner.shouldShow = !isVip(activity);
        banner.container.setVisibility(banner.shouldShow ? View.VISIBLE : View.GONE);
    }
}
