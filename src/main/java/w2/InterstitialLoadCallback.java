package w2;

import a4.LoadAdError;

import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.internal.ads.InterstitialAdImpl;

import app.task.RemoteAdCallbackStub;
import app.task.RemoteAdInterface;

import l4.AppLog;

/**
 * failedLoads counts consecutive failures and resets on success.
 */
public final class InterstitialLoadCallback extends m4.AdLoadCallback
{
    public final AdManager manager;
    public int failedLoads = 0;

    public InterstitialLoadCallback(AdManager owner)
    {
        super(4);
        manager = owner;
    }

    @Override
    public void onAdLoaded(Object object)
    {
        // The object must also be an InterstitialAdImpl, or the cast below throws.
        manager.interstitialAd = (m4.InterstitialAd) object;
        failedLoads = 0;
        Log.i("w2.h", "onAdLoaded");

        // Set the ad's FullScreenCallback to control the events like when ad was shown or dismissed and so on.
        InterstitialAdImpl ad = (InterstitialAdImpl) manager.interstitialAd;
        try
        {
            RemoteAdInterface remote = ad.adInterface;
            // Without a remote interface no callback is attached, so show events never trigger the
            // reload in FullScreenCallback.
            if (remote != null)
                remote.setFullScreenCallback(new RemoteAdCallbackStub(manager.fullScreenCallback));
        }
        catch (RemoteException e)
        {
            AppLog.warnWithTrace("#007 Could not call remote method.", e);
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError)
    {
        Log.i("w2.h", (String) loadAdError.message);
        manager.interstitialAd = null;

        // Try to load the ad again, unless it failed too often in a row.
        if (++failedLoads < AdManager.MAX_FAILED_LOADS)
            manager.loadInterstitial();
    }
}
