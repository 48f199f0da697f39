// Stand-in for AdMob's banner AdView: there is no ad network here, so a load never fills and the listener's
// onAdFailedToLoad runs (posted after NO_FILL_DELAY_MS, as a network answer would be).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import a4.AdListener;
import a4.AdRequest;
import a4.LoadAdError;

public final class AdView extends FrameLayout {
    public static final long NO_FILL_DELAY_MS = 1000L;

    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Always reports no fill; AdMob requests an ad from its network.
     */
    public void loadAd(AdRequest request) {
        AdListener target = listener;
        if (target != null) {
            new Handler(Looper.getMainLooper()).postDelayed(
                    () -> target.onAdFailedToLoad(LoadAdError.noFill()), NO_FILL_DELAY_MS);
        }
    }
}
