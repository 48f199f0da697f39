// Stand-in for AdMob's RewardedAd: a load never fills; onAdFailedToLoad runs after the AdView's no-fill delay.
package com.google.android.gms.internal.ads;

import a4.AdRequestWrapper;
import a4.LoadAdError;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdView;

import m4.AdLoadCallback;

public final class RewardedAdImpl {
    public static void load(Activity activity, String adUnitId, AdRequestWrapper request, AdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> callback.onAdFailedToLoad(LoadAdError.noFill()), AdView.NO_FILL_DELAY_MS);
    }
}
