/*
 * Drives ad setup, drawer navigation and ad-refresh callbacks for ActivityMain. initAds checks the
 * remote-config switch. It then either sets up ad units at once, when AdManager reports the SDK
 * initialized, or queues a consent-information update and initializes the SDK if ads may already
 * be requested. setupAdUnits loads banner, interstitial and rewarded units, each behind its own
 * flag, and shows the privacy-options drawer item when consent requires it. Drawer taps resolve
 * through two parallel id arrays to ActivityMain.selectMenuItem, and ad callbacks post the
 * activity's banner refresh runnable to the UI thread. State is shared through the AdManager
 * singleton and fields on the activity.
 */
package app.ui;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.pg.circleoffifths.R;
import app.pg.libscalechordprogression.ActivityMain;

import w2.AdManager;
import ads.BannerAd;
import w2.BannerAdListener;
import billing.BillingListener;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import config.AppConfig;
import consent.ConsentCallback;
import errors.ErrorCallback;
import chooser.ChooserCallback;
import theme.ThemeColors;
import update.UpdateListener;

public final class AdController implements BillingListener, UpdateListener,
        ActivityResultCallback<androidx.activity.result.ActivityResult>, NavigationView.OnNavigationItemSelectedListener {

    // the drawer's items (activity_main_drawer) and the screens ActivityMain.selectMenuItem opens for them
    static final int[] NAV_ITEMS = {R.id.nav_home, R.id.nav_scale_and_chords, R.id.nav_matching_chords,
            R.id.nav_circle_of_fifth, R.id.nav_chord_library, R.id.nav_scale_practice, R.id.nav_cube_dance,
            R.id.nav_intervals, R.id.nav_matching_scales, R.id.nav_modulations, R.id.nav_metronome, R.id.nav_composer,
            R.id.nav_reference, R.id.nav_negative_harmony, R.id.nav_multi_scales, R.id.nav_web_page,
            R.id.nav_subscription, R.id.nav_settings};
    /**
     * Parallel to NAV_ITEMS: entry i is the screen id passed to selectMenuItem for drawer item
     * NAV_ITEMS[i], so both arrays must keep the same 18 entries in the same order; for example
     * index 3 pairs nav_circle_of_fifth with MENU_CIRCLE_OF_FIFTH.
     */
    static final int[] MENU_IDS = {AppHolder.MENU_HOME, AppHolder.MENU_SCALE_AND_CHORDS, AppHolder.MENU_MATCHING_CHORDS,
            AppHolder.MENU_CIRCLE_OF_FIFTH, AppHolder.MENU_CHORD_LIBRARY, AppHolder.MENU_SCALE_PRACTICE,
            AppHolder.MENU_CUBE_DANCE, AppHolder.MENU_INTERVALS, AppHolder.MENU_MATCHING_SCALES,
            AppHolder.MENU_MODULATIONS, AppHolder.MENU_METRONOME, AppHolder.MENU_COMPOSER, AppHolder.MENU_REFERENCE,
            AppHolder.MENU_NEGATIVE_HARMONY, AppHolder.MENU_MULTI_SCALES, AppHolder.MENU_WEB_PAGE,
            AppHolder.MENU_SUBSCRIPTION, AppHolder.MENU_SETTINGS};

    public final ActivityMain activity;

    public AdController(final ActivityMain activity) {
        this.activity = activity;
    }

    public void initAds() {
        // Ad setup runs only when the remote-config flag app_ad_enabled is true; the theme colours
        // and the app-update check at the end of the method run either way.
        if (AppConfig.getInstance().remoteConfig.getBoolean("app_ad_enabled")) {
            final AdManager adManager = AdManager.getInstance(this.activity);
            // A second controller bound to the same activity is the one handed on, so unit setup
            // runs on it; its only state is the activity, so it behaves like this one.
            final AdController controller = new AdController(this.activity);
            // When the SDK is already initialized the consent step is skipped and the units are
            // set up at once.
            if (adManager.initialized) {
                controller.setupAdUnits();
            } else {
                // Request a consent information update before the ads SDK is initialized
                final b7.e_2 requestParameters = new b7.e_2();
                // The request is not tagged as under the age of consent, and has no debug settings
                // and no app id set.
                requestParameters.tagForUnderAgeOfConsent = false;
                requestParameters.consentDebugSettings = null;
                requestParameters.adMobAppId = null;
                final p5.y0_2 consentInformation =
                        (p5.y0_2) ((p5.u0_2) p5.c_2.getInstance(adManager.activity).consentInformationProvider).get();
                adManager.consentInformation = consentInformation;
                final Activity consentActivity = adManager.activity;
                final ConsentCallback successCallback = new ConsentCallback(adManager, 1, controller);
                final ErrorCallback failureCallback = new ErrorCallback(7);
                // The updateRequested flag is set under the consent object's lock before the
                // update task is queued.
                synchronized (consentInformation.lock) {
                    consentInformation.updateRequested = true;
                }
                consentInformation.requestParameters = requestParameters;
                final p5.c1_2 consentClient = consentInformation.consentClient;
                final m0.k1_2 updateTask = new m0.k1_2(consentClient, consentActivity,
                        requestParameters, successCallback, failureCallback, 3, 0);
                // The update runs on the consent client's background executor, so this method goes
                // on before it completes; its outcome goes to the success and failure callbacks
                // given to the task.
                consentClient.backgroundExecutor.execute(updateTask);
                // Checked straight after queuing, without waiting for the update, so
                // initialization happens here only if the consent state already allows ad
                // requests; otherwise this method does nothing more for ads.
                if (adManager.consentInformation.canRequestAds()) {
                    adManager.initialize(controller);
                } // End if
            } // End if
        } // End if

        ThemeColors.apply(this.activity, this.activity.adBanner);
        AppState.checkForAppUpdate(this.activity);
    } // End method

    /**
     * Each ad format is set up only if its own remote-config flag is on, and each throws
     * RuntimeException when AdManager is not yet initialized, so this must be called only after
     * SDK initialization.
     */
    public void setupAdUnits() {
        if (AppConfig.getInstance().remoteConfig.getBoolean("app_ad_banner_enabled")) {
            FrameLayout adContainer = activity.findViewById(R.id.flBannerAdContainer);
            AdView bannerAdView = activity.findViewById(R.id.adViewBanner);
            View defaultView = activity.findViewById(R.id.adDefault);
            activity.adBanner = new BannerAd(adContainer, bannerAdView, defaultView
                    , new ChooserCallback(23, this)
            );
            AdManager adManager = AdManager.getInstance(activity);
            BannerAd bannerAd = activity.adBanner;
            boolean collapsibleEnabled = AppConfig.getInstance().remoteConfig.getBoolean(
                    "app_ad_collapsible_banner_enabled");
            // By the time this check can throw, activity.adBanner has already been replaced by the
            // new BannerAd.
            if (!adManager.initialized) {
                throw new RuntimeException("InitializeBannerAd() is called before SDK has been initialized!");
            } // End if
            // The loaded flag is reset and the listener attached before the load starts, so events
            // for this request reach the new listener.
            bannerAd.loaded = false;
            ((AdView) bannerAd.adView).setAdListener(new BannerAdListener(adManager, bannerAd));
            AdManager.loadBanner((AdView) bannerAd.adView, collapsibleEnabled);
        } // End if
        if (AppConfig.getInstance().remoteConfig.getBoolean("app_ad_interstitial_enabled")) {
            AdManager adManager = AdManager.getInstance(activity);
            String adUnitId = activity.getResources().getString(R.string.str_admob_ad_unit_id_interstitial);
            if (!adManager.initialized) {
                throw new RuntimeException("InitializeInterstitialAd() is called before SDK has been initialized!");
            } // End if
            // The interstitial unit id from resources is stored on AdManager first, since
            // loadInterstitial takes no arguments; the rewarded unit below follows the same order.
            adManager.interstitialId = adUnitId;
            adManager.loadInterstitial();
        } // End if
        if (AppConfig.getInstance().remoteConfig.getBoolean("app_ad_rewarded_enabled")) {
            AdManager adManager = AdManager.getInstance(activity);
            String adUnitId = activity.getResources().getString(R.string.str_admob_ad_unit_id_rewarded);
            if (!adManager.initialized) {
                throw new RuntimeException("InitializeBannerAd() is called before SDK has been initialized!");
            } // End if
            adManager.rewardedId = adUnitId;
            adManager.loadRewardedAd();
        } // End if

        final NavigationView navigationView = this.activity.findViewById(R.id.nav_view);
        final Menu leftDrawerMenu = navigationView.getMenu();
        final MenuItem privacyOptionsMenuItem = leftDrawerMenu.findItem(R.id.nav_privacy_options);
        final AdManager adManager = AdManager.getInstance(activity);
        // The privacy-options item is shown only when the SDK is initialized and the consent
        // status is REQUIRED; the short-circuit leaves consentInformation untouched when the SDK
        // is not initialized.
        privacyOptionsMenuItem.setVisible(adManager.initialized &&
                adManager.consentInformation.getPrivacyOptionsRequirementStatus() == b7.d_2.REQUIRED);
        ThemeColors.apply(this.activity, this.activity.adBanner);
    } // End method

    @Override
    public void onAdsChanged() {
        // Posted to the UI thread so the banner refresh touches views there, whichever thread
        // delivers the callback; onAdsRefresh does the same.
        this.activity.runOnUiThread(this.activity.refreshBannerRunnable);
    } // End method

    @Override
    public void onActivityResult(final androidx.activity.result.ActivityResult result) {
    } // End method

    @Override
    public boolean onNavigationItemSelected(final MenuItem item) {
        ((DrawerLayout) this.activity.findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        if (item.getItemId() == R.id.nav_about) {
            new AboutDialogFragment().show(this.activity.getSupportFragmentManager(), "DialogAbout");
            return true;
        }
        if (item.getItemId() == R.id.nav_privacy_options) {
            b7.UserMessagingPlatform.showPrivacyOptionsForm(this.activity, new EmptyCallback());
            return true;
        }
        // Linear search of NAV_ITEMS; the matching index picks the screen id from MENU_IDS. Ids
        // found in neither list return false, leaving the item to other handlers.
        for (int i = 0; i < NAV_ITEMS.length; i++) {
            if (NAV_ITEMS[i] == item.getItemId()) {
                this.activity.selectMenuItem(MENU_IDS[i], false);
                return true;
            }
        }
        return false;
    } // End method

    @Override
    public void onAdsRefresh() {
        this.activity.runOnUiThread(this.activity.refreshBannerRunnable);
    } // End method

} // End class
