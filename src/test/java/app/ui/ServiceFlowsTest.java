/*
 * Checks the services and side screens reached from the main activity. These are the Reference
 * list and the web view, the About and forced-update dialogs, settings, the subscription screen,
 * notification channels and privacy options, a locked scale, and the become-VIP prompt that
 * replaces an unfilled ad. start resets the static AppState fields and makes AsyncTasks run inline
 * before building ActivityMain. stop terminates the application and restores the global night
 * mode, because both outlive a single test. Outgoing screens are caught as intents through
 * started() and, where needed, built with Robolectric from those intents.
 */
package app.ui;

import static android.Manifest.permission.POST_NOTIFICATIONS;
import static app.ui.ScreenActions.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceManager;
import androidx.preference.SeekBarPreference;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.BillingResults;

import app.pg.circleoffifths.R;
import app.pg.libscalechordprogression.ActivityMain;
import app.pg.libscalechordprogression.ActivitySettings;
import app.pg.libscalechordprogression.ActivitySubscription;
import app.pg.libscalechordprogression.ActivityWebView;
import app.pg.libsynth_mididriver.Synthesizer_Mididriver;

import billing.AppSettings;
import billing.BillingManager;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import com.google.android.material.navigation.NavigationView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import music.chord.ChordItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Reference, web pages, the About and Become-VIP dialogs and the main screen's service flows. */
@RunWith(RobolectricTestRunner.class)
public class ServiceFlowsTest {
    /**
     * A fresh main activity from start(), with its first looper tasks already run.
     */
    private ActivityMain main;

    @Before
    public void start() {
        // AsyncTasks then run on the calling thread, so their results exist as soon as the call
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // AppState fields are static and survive between tests, so the ad counters start from
        // known values; adShownCount must be 0 for the ad test's final check.
        AppState.lastNotificationTimeSec = 0;
        AppState.adPending = false;
        AppState.adShownCount = 0;
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        idle();
    }

    @After
    public void stop() {
        // The default night mode is static in AppCompatDelegate and the settings test sets it to
        // dark, so it is put back to follow the system.
        RuntimeEnvironment.getApplication().onTerminate();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    private void open(int drawerItem) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(drawerItem, 0);
        idle();
    }

    private static String title(Activity activity) {
        // String.valueOf turns a null title into "null" instead of throwing.
        return String.valueOf(((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Intent started() {
        // Each call removes the next started intent from the queue, so calls must follow the order
        // in which screens were started.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void referenceListsTheBundledArticlesAndOpensOneInTheWebView() throws Exception {
        open(R.id.nav_reference);
        RecyclerView list = main.findViewById(R.id.recyclerReference);
        // A RecyclerView creates item views only after measure and layout; without them
        // getChildAt(0) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Eight bundled articles.
        assertEquals(8, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("Circle of fifths", ((TextView) first.findViewById(R.id.txtTitle)).getText().toString());
        first.performClick();
        Intent web = started();
        assertEquals(ActivityWebView.class.getName(), web.getComponent().getClassName());
        assertEquals("https://en.wikipedia.org/wiki/Circle_of_fifths", web.getStringExtra(ActivityWebView.KEY_URL_TO_OPEN));
        assertEquals(main.getString(R.string.frag_reference_title), web.getStringExtra(ActivityWebView.KEY_TITLE));
        // the help action opens the screen's user guide page
        shadowOf(main).clickMenuItem(R.id.action_help);
        // Help opens an asset page, and the asset must exist in the build for the test to pass.
        assertEquals("file:///android_asset/user_guide/reference.html", started().getStringExtra(ActivityWebView.KEY_URL_TO_OPEN));
        assertNotNull(main.getAssets().open("user_guide/reference.html"));
    }

    @Test
    public void theDrawersWebPageShowsTheDeveloperSiteAndKeepsItsTextZoomAcrossRestarts() {
        open(R.id.nav_web_page);
        Intent intent = started();
        // The web screen is built from the intent main sent, as the system would build it.
        ActivityController<ActivityWebView> first = Robolectric.buildActivity(ActivityWebView.class, intent).setup();
        ActivityWebView web = first.get();
        assertEquals(main.getString(R.string.app_developer), title(web));
        assertEquals(main.getString(R.string.app_developer_website), shadowOf(web.webView).getLastLoadedUrl());
        // Two zoom-ins and one zoom-out are one net step in; the expected 110 fits WebSettings'
        // default of 100 plus one step of 10.
        shadowOf(web).clickMenuItem(R.id.action_zoom_in);
        shadowOf(web).clickMenuItem(R.id.action_zoom_in);
        shadowOf(web).clickMenuItem(R.id.action_zoom_out);
        assertEquals(110, web.webView.getSettings().getTextZoom());
        // The first screen is fully torn down before the second is built from the same intent, so
        // the 110 must come from stored state, not from the old instance.
        first.pause().stop().destroy();
        ActivityWebView again = Robolectric.buildActivity(ActivityWebView.class, intent).setup().get();
        assertEquals(110, again.webView.getSettings().getTextZoom());
        ((Toolbar) again.findViewById(R.id.toolbar)).getChildAt(0).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void aUrlInTheLaunchingIntentOpensInTheWebView() {
        // The launching intent's URL and TITLE extras are passed on to the web view.
        Intent launch = new Intent(main, ActivityMain.class).putExtra("URL", "https://example.com/news")
                .putExtra("TITLE", "News");
        ActivityMain linked = Robolectric.buildActivity(ActivityMain.class, launch).setup().get();
        Intent opened = shadowOf(linked).getNextStartedActivity();
        assertEquals("https://example.com/news", opened.getStringExtra(ActivityWebView.KEY_URL_TO_OPEN));
        assertEquals("News", opened.getStringExtra(ActivityWebView.KEY_TITLE));
        // ActivityMain passes the link to the web view and finishes itself.
        assertTrue(linked.isFinishing());
    }

    @Test
    public void aboutOpensTheDeveloperSiteAndTheFeedbackEmail() {
        open(R.id.nav_about);
        AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        about.findViewById(R.id.txtDeveloperName).performClick();
        assertEquals(main.getString(R.string.app_developer_website), started().getStringExtra(ActivityWebView.KEY_URL_TO_OPEN));
        about.findViewById(R.id.txtDeveloperEmail).performClick();
        // The developer email click starts a chooser; the mailto intent is its EXTRA_INTENT.
        Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto", mail.getData().getScheme());
        assertTrue(mail.getData().toString().contains(main.getString(R.string.app_developer_email)));
        about.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(about.isShowing());
    }

    @Test
    public void aStaleVersionGetsTheForcedUpdateDialogWhoseUpdateOpensTheStore() {
        // The installed versionCode is lowered to 0 before a second ActivityMain starts.
        shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).versionCode = 0;
        // A second activity is built so that its setup reads the lowered version.
        Robolectric.buildActivity(ActivityMain.class).setup();
        idle();
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.str_app_update_dialog_btn_exit_app),
                update.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("market://details?id=" + main.getPackageName(), started().getData().toString());
        // The dialog is still showing after Update opens the store.
        assertTrue(update.isShowing());
    }

    @Test
    public void settingsApplyAndKeepTheArpeggioDelayTheNoteNamesAndTheTheme() {
        open(R.id.nav_settings);
        ActivitySettings screen = Robolectric.buildActivity(ActivitySettings.class, started()).setup().get();
        assertEquals(main.getString(R.string.frag_settings_title), title(screen));
        SettingsFragment settings =
                (SettingsFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view);
        SeekBarPreference delay = settings.findPreference("keyDelayBetweenArpeggioNotesMs");
        // callChangeListener then setValue is how a user's change goes through: the value is
        // stored only if the listener accepts it.
        if (delay.callChangeListener(250)) delay.setValue(250);
        // The listener applies the delay at once to the synthesizer's chord task as well as
        // storing it.
        assertEquals(250, Synthesizer_Mididriver.getInstance(screen).chordPlayTask.delayMs);
        assertEquals(250, PreferenceManager.getDefaultSharedPreferences(screen).getInt("keyDelayBetweenArpeggioNotesMs", 0));
        // Distinct letter names are on by default, and one click on the simple-names switch turns
        // them off.
        assertTrue(NoteNameSettings.useDistinctLetterNames(screen));
        settings.findPreference("keyShowSimpleNoteNames").performClick();
        assertFalse(NoteNameSettings.useDistinctLetterNames(screen));
        ListPreference theme = settings.findPreference("keyAppThemeToUse");
        assertEquals("System default", theme.getSummary());
        // The value "2" is the Dark entry, and choosing it switches the app to MODE_NIGHT_YES at
        // once.
        if (theme.callChangeListener("2")) theme.setValue("2");
        assertEquals("Dark", theme.getSummary());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // the next start applies the kept theme
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void subscriptionShowsTheUnpaidStateFollowsBillingAndBuysNothingThroughTheStandIn() throws Exception {
        open(R.id.nav_subscription);
        ActivitySubscription screen = Robolectric.buildActivity(ActivitySubscription.class, started()).setup().get();
        assertEquals(main.getString(R.string.frag_subscription_title), title(screen));
        assertEquals(main.getString(R.string.str_become_vip), text(screen, R.id.txtHeading));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txtEmptySubscriptionOptionsMessage).getVisibility());
        // billing's update with a store listing refreshes the screen: its button starts the purchase flow
        AppSettings.getInstance().subscriptionSkuDetails.add(new SkuDetails("{\"productId\":\"vip_subscription_monthly\","
                + "\"subscriptionPeriod\":\"P1M\",\"price\":\"$2\",\"description\":\"VIP\"}"));
        // The purchases listener is called directly with no purchases; this is the billing update
        // that refreshes the screen.
        BillingManager.getInstance().purchasesListener.onPurchasesUpdated(BillingResults.ok, List.of());
        idle();
        Button monthly = screen.findViewById(R.id.btnSubscribe1Month);
        // The button text is the listing's description, a line break, then its price followed by
        // /month.
        assertEquals("VIP\n$2/month", monthly.getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.btnSubscribe1Year).getVisibility());
        monthly.performClick();
        idle();
        // The monthly click starts a purchase flow, but with no completed purchase the user is
        // still not VIP and the manage button stays hidden.
        assertFalse(AppSettings.getInstance().isVip());
        assertEquals(View.GONE, screen.findViewById(R.id.btnManageSubscription).getVisibility());
        // a purchase (this test's own) turns it into the VIP view, whose button manages the subscription
        BillingManager.getInstance().purchasesListener.onPurchasesUpdated(BillingResults.ok, List.of(new Purchase(
                "{\"productId\":\"vip_subscription_monthly\",\"purchaseState\":0,\"purchaseTime\":1}", "s")));
        idle();
        assertEquals(main.getString(R.string.str_you_are_vip), text(screen, R.id.txtHeading));
        screen.findViewById(R.id.btnManageSubscription).performClick();
        // The manage link carries both the package name and the subscribed product id.
        assertEquals("https://play.google.com/store/account/subscriptions?package=" + main.getPackageName()
                + "&sku=vip_subscription_monthly", shadowOf(screen).getNextStartedActivity().getData().toString());
        ((Toolbar) screen.findViewById(R.id.toolbar)).getChildAt(0).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void startCreatesTheNotificationChannelsAsksToNotifyAndHidesPrivacyOptionsWhichShowTheirForm() throws Exception {
        NotificationManager notifications = main.getSystemService(NotificationManager.class);
        // The General channel must exist as soon as main has started.
        assertNotNull(notifications.getNotificationChannel("General"));
        // POST_NOTIFICATIONS is both requested at runtime and declared in the manifest.
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions).contains(POST_NOTIFICATIONS));
        assertTrue(Arrays.asList(main.getPackageManager().getPackageInfo(main.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions).contains(POST_NOTIFICATIONS));
        NavigationView drawer = main.findViewById(R.id.nav_view);
        // The privacy options item starts out hidden.
        assertFalse(drawer.getMenu().findItem(R.id.nav_privacy_options).isVisible());
        // where consent requires it, the item shows the privacy options form (none here) and stays on the screen
        CharSequence title = ((Toolbar) main.findViewById(R.id.toolbar)).getTitle();
        // The hidden item still handles the action and returns true; the unchanged toolbar title
        // shows the screen did not change.
        assertTrue(drawer.getMenu().performIdentifierAction(R.id.nav_privacy_options, 0));
        idle();
        assertEquals(title, ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
    }

    @Test
    public void aVipOnlyScaleStaysLockedAndOffersBecomeVipWhichCancels() {
        open(R.id.nav_scale_and_chords);
        ArrayList<View> found = new ArrayList<>();
        // The scale selector is found by its content description rather than by id.
        main.getWindow().getDecorView().findViewsWithText(found, "Select Scale", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        idle();
        ListView scales = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        int locked = 0;
        while (!((ChordItem) scales.getAdapter().getItem(locked)).vipOnly) locked++;
        ParamSelector chooser = ((ScaleChordFragment) main.currentFragment).chooserPanel;
        String before = chooser.selectedName;
        // Clicks with a null view, which is enough for the list's item listener.
        scales.performItemClick(null, locked, locked);
        idle();
        Dialog offer = ShadowDialog.getLatestDialog();
        // The selection is unchanged: the locked scale was not applied.
        assertEquals(before, chooser.selectedName);
        assertEquals(main.getString(R.string.str_become_vip), ((TextView) offer.findViewById(R.id.btnBecomeVip)).getText().toString());
        offer.findViewById(R.id.btnCancel).performClick();
        idle();
        assertFalse(offer.isShowing());
    }

    @Test
    public void theUnpaidUserGetsTheBecomeVipPromptAfterTheAdIntervalAndNoAd() {
        // The network reports internet access so the app goes on to try loading an ad.
        ConnectivityManager network = main.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), online);
        open(R.id.nav_intervals);
        // Opening the first screen shows no prompt, because the ad interval has not yet passed.
        assertNull(ShadowDialog.getLatestDialog());
        // Moving the last ad time 181 s into the past makes the next screen change count the
        // interval as over.
        AppState.lastAdTimeSec -= 181; // the app reads the wall clock
        open(R.id.nav_metronome);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // No ad has loaded, so the prompt hides its watch-ad button.
        assertEquals(View.GONE, prompt.findViewById(R.id.btnWatchAdvertisement).getVisibility());
        prompt.findViewById(R.id.btnBecomeVip).performClick();
        idle();
        assertEquals(ActivitySubscription.class.getName(), started().getComponent().getClassName());
        assertFalse(prompt.isShowing());
        // the next screen would show the interstitial, which never loads: nothing shows, nothing waits
        open(R.id.nav_reference);
        assertEquals(main.getString(R.string.frag_reference_title), title(main));
        assertEquals(0, AppState.adShownCount);
        // ads that never fill are asked for again a few times, not forever
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
