/*
 * Load callback for rewarded ads: a loaded ad is stored on the AdManager and the failure count is
 * reset, while a failure clears the stored ad and retries the load.
 */
package w2;

import a4.LoadAdError;

import android.util.Log;

import com.google.android.gms.internal.ads.RewardedAd;

public final class RewardedAdLoadCallback extends m4.AdLoadCallback
{
    public final AdManager manager;
    /**
     * Counts failures in a row; with MAX_FAILED_LOADS at 3, failures one and two retry, and the
     * third and any later failure stop retrying until a success resets the count.
     */
    public int failedLoads = 0;

    public RewardedAdLoadCallback(AdManager owner)
    {
        super(4);
        manager = owner;
    }

    @Override
    public void onAdLoaded(Object object)
    {
        RewardedAd ad = (RewardedAd) object;
        manager.rewardedAd = ad;
        failedLoads = 0;
        Log.d("w2.h", "Ad was loaded.");
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError)
    {
        Log.d("w2.h", loadAdError.toString());
        manager.rewardedAd = null;

        // Try to load the ad again, unless it failed too often in a row.
        if (++failedLoads < AdManager.MAX_FAILED_LOADS)
            manager.loadRewardedAd();
    }
}
