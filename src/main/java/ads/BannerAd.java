package ads;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

/** The main screen's banner: its container, the AdView, the placeholder shown until an ad loads, and its callback. */
public final class BannerAd {

    public final FrameLayout container;

    public final Object adView;

    public final Object placeholder;

    public final Object listener;

    public boolean loaded;

    /** Whether the banner may be shown (not for VIP users). */
    public boolean shouldShow = true;

    /**
     * This only keeps the references. A new banner has loaded false and shouldShow true, so it may
     * show but has no ad yet.
     */
    public BannerAd(FrameLayout container, AdView adView, View placeholder, Object listener) {
        this.container = container;
        this.adView = adView;
        this.placeholder = placeholder;
        this.listener = listener;
    }
}
