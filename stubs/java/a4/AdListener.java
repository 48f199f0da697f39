// Stand-in for AdMob's AdListener (banner events).
package a4;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
