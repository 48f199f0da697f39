/*
 * Full-screen content callback whose behavior depends on the mode chosen at construction;
 * AdManager creates one with mode 0 for interstitials. In mode 0, showing an ad clears the stored
 * interstitial and loads the next one, while the other events only log or do nothing. In any other
 * mode, dismissal or a failure to show drops the stored rewarded ad and requests a new one. Clicks
 * and impressions are logged only in mode 1.
 */
package w2;

import android.util.Log;

public final class FullScreenCallback extends y7.FullScreenContentCallback
{

    public final int mode;
    public final AdManager manager;

    public FullScreenCallback(AdManager owner, int mode)
    {
        this.mode = mode;
        manager = owner;
    }

    @Override
    public void onAdClicked()
    {
        switch (mode)
        {
            case 0: return;
            case 1: Log.d("w2.h", "Ad was clicked.");
        }
    }

    @Override
    public void onAdDismissedFullScreenContent()
    {
        switch (mode)
        {
            case 0:
            {
                Log.d("TAG", "The ad was dismissed.");
                return;
            }
            default:
            {
                Log.d("w2.h", "Ad dismissed fullscreen content.");
                // Cleared before reloading so the dismissed ad is not shown again;
                // RewardedAdLoadCallback stores the new ad when it arrives.
                manager.rewardedAd = null;

                // Try to load the ad again.
                manager.loadRewardedAd();
            }
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent()
    {
        switch (mode)
        {
            case 0:
            {
                Log.d("TAG", "The ad failed to show.");
                return;
            }
            default:
            {
                Log.e("w2.h", "Ad failed to show fullscreen content.");
                // Same reset and reload as on dismissal, so an ad that failed to show is not kept.
                manager.rewardedAd = null;

                // Try to load the ad again.
                manager.loadRewardedAd();
            }
        }
    }

    @Override
    public void onAdImpression()
    {
        switch (mode)
        {
            case 0:
            {
                return;
            }
            case 1:
            {
                Log.d("w2.h", "Ad recorded an impression.");
            }
        }
    }

    @Override
    public void onAdShowedFullScreenContent()
    {
        switch (mode)
        {
            case 0:
            {
                // Called when fullscreen content is shown.
                // Clear the interstitial ad reference so that you
                // don't display the same ad twice.
                manager.interstitialAd = null;
                Log.d("TAG", "The ad was shown.");

                // Load the ad.
                manager.loadInterstitial();
                return;
            }
            default:
            {
                Log.d("w2.h", "Ad showed fullscreen content.");
            }
        }
    }
}
