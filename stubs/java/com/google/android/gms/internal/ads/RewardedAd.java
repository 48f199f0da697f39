// Stand-in for AdMob's RewardedAd: a load never fills; onAdFailedToLoad runs after the AdView's no-fill delay, so
// none is ever created.
package com.google.android.gms.internal.ads;

import a4.AdRequest;
import a4.LoadAdError;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdView;

import m4.AdLoadCallback;

public final class RewardedAd {
    public final Callbacks callbacks = new Callbacks();

    public static final class Callbacks {
        public y7.FullScreenContentCallback fullScreenContentCallback;
    }

    public void show(Activity activity, Object rewardListener) {
    }

    /**
     * Always reports no fill; AdMob's load requests an ad.
     */
    public static void load(Activity activity, String adUnitId, AdRequest request, AdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> callback.onAdFailedToLoad(LoadAdError.noFill()), AdView.NO_FILL_DELAY_MS);
    }
}
