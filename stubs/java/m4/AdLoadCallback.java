// Stand-in for AdMob's AdLoadCallback (interstitial and rewarded loads); nothing reads its kind.
package m4;

import a4.LoadAdError;

public abstract class AdLoadCallback {
    public final int kind;

    public AdLoadCallback(int kind) {
        this.kind = kind;
    }

    public void onAdLoaded(Object ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
