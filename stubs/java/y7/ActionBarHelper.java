// Stand-in for AdMob's FullScreenContentCallback (so named in the first commit).
package y7;

public abstract class ActionBarHelper {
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
