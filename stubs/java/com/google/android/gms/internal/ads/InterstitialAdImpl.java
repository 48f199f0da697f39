// Stand-in for AdMob's interstitial ad implementation; never created here, as no load fills.
package com.google.android.gms.internal.ads;

import android.app.Activity;

import app.task.RemoteAdInterface;

public final class InterstitialAdImpl extends m4.InterstitialAd {
    public RemoteAdInterface adInterface;

    @Override
    public void show(Activity activity) {
    }
}
