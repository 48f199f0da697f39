/*
 * Singleton that ties ad initialization, consent state and ad loading to the Activity passed most
 * recently to getInstance. initialize proceeds only on its first call, because the loading flag is
 * set and never reset here. It coordinates with the shared MobileAdsSettingManager under its
 * locks, then starts initialization on a background executor, a secondary executor or the calling
 * thread. AdLoadRequest later marks it initialized and sets up the controller's ad units.
 * Interstitial and rewarded loads report to callback objects held as fields, which retry until
 * three loads in a row have failed.
 */
package w2;

import a4.AdRequestBuilder;
import a4.AdRequest;
import a4.RequestConfiguration;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.internal.ads.AdFlag;
import com.google.android.gms.internal.ads.AdFlags;
import com.google.android.gms.internal.ads.AdapterCreator;
import com.google.android.gms.internal.ads.InitFlags;
import com.google.android.gms.internal.ads.RewardedAd;

import app.ui.AdController;

import app.task.FlagStore;
import app.task.InitListener;
import app.task.InitTask;
import app.task.MobileAdsSettingManager;
import app.task.RequestConfigurationParcel;

import java.util.concurrent.atomic.AtomicBoolean;

import l4.AdExecutors;
import l4.AppLog;

import p5.ConsentInformation;

public final class AdManager
{
    /**
     * Read by AdLoadFailureHandler to decide whether initialize may be called.
     */
    public ConsentInformation consentInformation;

    /**
     * Replaced on every getInstance call; initialize and the load methods use whatever Activity
     * was stored last.
     */
    public Activity activity = null;
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    public static volatile AdManager instance;

    // An ad that failed to load this many times in a row is not asked for again.
    public static final int MAX_FAILED_LOADS = 3;

    /**
     * Set by the first initialize call and not cleared in this class, so later calls return at
     * once.
     */
    public final AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Set by AdLoadRequest on completion, or directly in initialize when the settings manager had
     * already finished.
     */
    public boolean initialized = false;

    /**
     * Null when no interstitial is ready; set by InterstitialLoadCallback and cleared by
     * FullScreenCallback once the ad is shown.
     */
    public m4.InterstitialAd interstitialAd = null;
    public String interstitialId = "";
    /**
     * One shared callback for every interstitial load, so its failure counter spans consecutive
     * loads.
     */
    public final InterstitialLoadCallback loadCallback = new InterstitialLoadCallback(this);
    /**
     * Mode 0 selects the interstitial behavior of FullScreenCallback.
     */
    public final FullScreenCallback fullScreenCallback = new FullScreenCallback(this, 0);

    public String rewardedId = "";
    public RewardedAd rewardedAd = null;

    /**
     * Cleared by RewardExpiryTimer when the reward expires.
     */
    public boolean rewardPending = false;
    public final RewardedAdLoadCallback rewardedCallback = new RewardedAdLoadCallback(this);

    public AdManager()
    {
        // Singleton disallows reflection.
        if (instance != null) {
            throw new RuntimeException("Use getInstance() method to get the singleton instance of the AdManager class.");
        }
    }

    public static AdManager getInstance(Activity context)
    {
        if (instance == null)
        {
            synchronized (AdManager.class)
            {
                // Double-checked locking.
                if (instance == null)
                {
                    try
                    {
                        instance = new AdManager();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        instance = null;
                    }
                }
            }
        }

        // Runs on every call, outside the lock, so the latest caller's Activity replaces any
        // earlier one.
        instance.activity = context;
        return instance;
    }

    public void initialize(AdController request)
    {
        // Only one initialization is allowed at any time.
        if (loading.getAndSet(true))
            return;

        // Read once so the null check and the connection below use the same Activity even if
        // getInstance replaces it meanwhile.
        Activity act = activity;
        AdLoadRequest completionListener = new AdLoadRequest(this, request);
        MobileAdsSettingManager mgr = MobileAdsSettingManager.getInstance();

        synchronized (mgr.lock)
        {
            // Initialization is already running; just wait for it.
            if (mgr.initializing)
            {
                // The listener is queued with those of the running initialization instead of
                // starting a second one.
                mgr.listeners.add(completionListener);
                return;
            }

            // Already initialized; set up the request right away.
            if (mgr.initialized)
            {
                mgr.getInitializationStatus();
                initialized = true;
                request.setupAdUnits();
                return;
            }

            // Claimed while holding the lock, so a concurrent caller sees initializing and only
            // queues its listener.
            mgr.initializing = true;
            mgr.listeners.add(completionListener);
        }

        if (act == null)
            throw new IllegalArgumentException("Context cannot be null.");

        synchronized (mgr.settingLock)
        {
            try
            {
                mgr.connect(act);
                mgr.remote.setInitListener(new InitListener(mgr));
                mgr.remote.setAdapterCreator(new AdapterCreator());

                // Pass the request configuration only if any tag was set.
                RequestConfiguration config = mgr.requestConfiguration;
                // A value of -1 marks an unset tag; for example childDirectedTag 1 with
                // underAgeTag -1 still sends the parcel.
                if (config.childDirectedTag != -1 || config.underAgeTag != -1)
                {
                    try
                    {
                        mgr.remote.setRequestConfiguration(new RequestConfigurationParcel(config));
                    }
                    catch (RemoteException e)
                    {
                        // Caught here so a failed configuration call does not skip the flag setup
                        // and startup below.
                        AppLog.error("Unable to set request configuration parcel.", e);
                    }
                }
            }
            catch (RemoteException e)
            {
                // A failure to connect or register listeners is only logged; flag loading and
                // startup still run.
                AppLog.warn("MobileAdsSettingManager initialization failed", e);
            }

            // Loads the flags that are read just below.
            AdFlags.initialize(act);

            AdFlag flag = AdFlags.initOnBackgroundThread;
            // Both executor branches also need the stored initOnBackgroundThread flag;
            // backgroundInit wins over executorInit, and if neither applies startup runs
            // synchronously on the caller's thread.
            if ((Boolean) InitFlags.backgroundInit.value()
                && (Boolean) FlagStore.instance.reader.get(flag))
            {
                AppLog.debug("Initializing on bg thread");
                AdExecutors.background.execute(new InitTask(mgr, act, 0));
            }
            else if ((Boolean) InitFlags.executorInit.value()
                && (Boolean) FlagStore.instance.reader.get(flag))
            {
                AdExecutors.secondary.execute(new InitTask(mgr, act, 1));
            }
            else
            {
                AppLog.debug("Initializing on calling thread");
                mgr.startInitialization(act);
            }
        }
    }

    public void loadInterstitial()
    {
        // Builds a fresh request with default settings and uses interstitialId and activity as
        // they are at call time; the result arrives on loadCallback.
        AdRequestBuilder builder2 = new AdRequestBuilder();
        AdRequest adRequest = new a4.AdRequest(builder2);
        m4.InterstitialAd.load(activity, interstitialId, adRequest, loadCallback);
    }

    public void loadRewardedAd()
    {
        AdRequestBuilder builder2 = new AdRequestBuilder();
        AdRequest adRequest = new a4.AdRequest(builder2);
        // Same pattern as loadInterstitial, reporting to rewardedCallback.
        RewardedAd.load(activity, rewardedId, adRequest, rewardedCallback);
    }

    public static void loadBanner(AdView adView, boolean collapsible)
    {
        if (collapsible)
        {
            // Create ad request.
            Bundle bundle = new Bundle();
            // Only collapsible requests carry this extra; BannerAdListener's retries call this
            // method with collapsible false.
            bundle.putString("collapsible", "bottom");
            AdRequestBuilder builder
                = (AdRequestBuilder) new AdRequestBuilder().addNetworkExtras(bundle);
            adView.loadAd(new AdRequest(builder));
        }
        else
        {
            AdRequestBuilder builder
                = new AdRequestBuilder();
            adView.loadAd(new AdRequest(builder));
        }
    }
}
