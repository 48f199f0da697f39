// Stand-in for AdMob's FullScreenContentCallback.
package y7;

/**
 * Empty ad-event hooks; onAdFailedToShowFullScreenContent takes no argument in this stub, unlike
 * AdMob's, which passes an AdError.
 */
public abstract class FullScreenContentCallback {
    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent() {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
