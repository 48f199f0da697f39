package w2;

import a4.LoadAdError;

import ads.BannerAd;

import chooser.ChooserCallback;

import android.view.View;

import com.google.android.gms.ads.AdView;

/**
 * failedLoads counts consecutive failures and resets on any successful load.
 */
public final class BannerAdListener extends a4.AdListener
{
    public final BannerAd holder;
    public final AdManager manager;
    public int failedLoads = 0;

    public BannerAdListener(AdManager manager, BannerAd holder)
    {
        this.manager = manager;
        this.holder = holder;
    }

    @Override
    public void onAdLoaded()
    {
        holder.loaded = true;
        failedLoads = 0;
        var chooser = (ChooserCallback) holder.listener;
        // Throws ClassCastException unless holder.listener is a ChooserCallback targeting an
        // AdController. The banner shown is the controller activity's one.
        BannerAd banner = ((app.ui.AdController) chooser.target).activity.adBanner;

        // Check if we have to display the banner ad.
        if (banner.shouldShow)
        {
            ((AdView) banner.adView).setVisibility(View.VISIBLE);

            // Hide the placeholder, if there is one.
            Object placeholder = banner.placeholder;
            if (placeholder != null)
                ((View) placeholder).setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError)
    {
        holder.loaded = false;

        // Request the banner ad again, without the collapsible extras, unless it failed too often in a row.
        if (++failedLoads < AdManager.MAX_FAILED_LOADS)
            AdManager.loadBanner((AdView) holder.adView, false);
    }
}
