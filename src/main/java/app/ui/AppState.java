/*
 * Shared static state and helpers for the app's screens: a remote-config-driven update dialog, an
 * email feedback intent, interstitial-ad gating, opening the user guide, and styling of rounded
 * backgrounds and colored labels. maybeShowInterstitialAd and showInterstitialAd share adPending,
 * adShownCount, lastAdTimeSec and lastNotificationTimeSec. The first decides whether to show an
 * upgrade dialog or an ad. The second shows the ad and updates the counters. applyTextStyle fills
 * the textColors cache on its first call and reads from it on every later call.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import w2.AdManager;
import config.AppConfig;
import app.pg.circleoffifths.R;
import app.pg.libscalechordprogression.ActivityMain;
import app.pg.libscalechordprogression.ActivityWebView;
import app.pg.libsynth_mididriver.Synthesizer_Mididriver;
import billing.AppSettings;
import theme.ThemeColors;
import music.chord.Chord;
import music.chord.Scale;

public abstract class AppState
{
    public static final boolean pianoShowKeyNames = true;
    public static final boolean pianoShowKeyFill = true;
    public static final boolean pianoShowPrimaryLabels = true;
    public static final boolean pianoShowSecondaryLabels = true;
    public static final boolean pianoPlaysInterval = false;

    public static int pianoInterval = 0;
    public static boolean pianoFullScreen = false;
    /**
     * Epoch seconds of the last VIP dialog. Starting at 0 makes the elapsed time huge, so the
     * first eligible trigger shows the dialog rather than an ad.
     */
    public static long lastNotificationTimeSec = 0;

    /**
     * Set when the VIP dialog is shown instead of an ad. It makes the next call to
     * maybeShowInterstitialAd go straight to the ad, and only a shown ad clears it.
     */
    public static boolean adPending = false;
    /**
     * Counts ads shown since the process started and is compared with the per-session maximum from
     * remote config.
     */
    public static int adShownCount = 0;
    /**
     * Epoch seconds of the last shown ad. At 0 the minimum-interval check passes on the first
     * call.
     */
    public static long lastAdTimeSec = 0;
    public static int pianoKeyWidthDp = 60;

    public static Chord pianoChord;
    public static Scale pianoScale;
    public static int pianoTab;
    public static boolean colorsInitialized = false;
    /**
     * Palette slots 0 to 6 hold colorTextBg1 to colorTextBg7. applyTextStyle indexes this array
     * with colorId, so colorId must be -1 or 0 to 6.
     */
    public static final int[] textColors = new int[7];

    /**
     * Shows a dialog only when the remote available version is above the installed versionCode.
     * For example, installed 40, available 42 and last supported 41 gives a forced update.
     * Installed 41 with the same remote values gives an optional one. If available is not greater
     * than installed, no dialog appears even when last supported is higher.
     */
    public static void checkForAppUpdate(ActivityMain context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            long versionCurrent = info.versionCode;
            long versionAvailable = AppConfig.getInstance().remoteConfig.getLong("app_version_available");
            long versionLastSupported = AppConfig.getInstance().remoteConfig.getLong("app_version_last_supported");

            if (versionAvailable > versionCurrent) {
                boolean isForcedUpdate = versionCurrent < versionLastSupported;
                String title;
                String message;
                String neutralBtn;
                if (isForcedUpdate) {
                    title = context.getResources().getString(R.string.str_app_update_dialog_update_required_heading);
                    // Remote config messages mark line breaks with "||", which becomes a newline
                    // here.
                    message = AppConfig.getInstance().remoteConfig.getString("app_notification_message_app_update_required").replace("||", "\n");
                    neutralBtn = context.getResources().getString(R.string.str_app_update_dialog_btn_exit_app);
                } else {
                    title = context.getResources().getString(R.string.str_app_update_dialog_update_available_heading);
                    message = AppConfig.getInstance().remoteConfig.getString("app_notification_message_update_available").replace("||", "\n");
                    neutralBtn = context.getResources().getString(R.string.str_app_update_dialog_btn_dont_update);
                }
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, 0);
                builder.setTitle(title);
                builder.setMessage(message);
                // Not cancelable, so the dialog can only be closed through one of its buttons.
                builder.setCancelable(false);
                builder.setPositiveButton("Update", null);
                builder.setNegativeButton(neutralBtn, new ExitOnClickListener(isForcedUpdate));
                androidx.appcompat.app.AlertDialog dialog = builder.create();
                dialog.show();
                dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).setOnClickListener(new e.ButtonClickListener(15, context));
            }
        } catch (Exception e) {
            Log.d("ScpCommonUtil", "PerformAppUpdateCheck() - Exception: ");
            e.printStackTrace();
        }
    }


    /**
     * Opens a chooser for a mailto: ACTION_VIEW intent whose subject is app name, " Feedback ",
     * then version. Failures such as the absence of a matching app are caught and only printed.
     */
    public static void sendEmailFeedback(androidx.fragment.app.FragmentActivity appCompatActivity) {
        Log.d("ScpCommonUtil", "SendEmailFeedback() - called");


        try {
            String emailTo = appCompatActivity.getResources().getString(R.string.app_developer_email);
            String emailSubject = appCompatActivity.getResources().getString(R.string.app_name) + " Feedback " + appCompatActivity.getResources().getString(R.string.app_version);
            String chooserTitle = appCompatActivity.getResources().getString(R.string.str_send_email_heading);

            Intent emailIntent = new Intent(Intent.ACTION_VIEW);
            Uri data = Uri.parse("mailto:" + emailTo + "?subject=" + emailSubject
            );

            emailIntent.setData(data);
            appCompatActivity.startActivity(Intent.createChooser(emailIntent, chooserTitle));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each check returns silently on failure, in this order: global ad flag, interstitial flag,
     * network present and user not VIP, pending ad, per-session count, minimum interval, metronome
     * pause, and the per-trigger flag. Only then does it choose between the VIP dialog and the ad.
     */
    public static void maybeShowInterstitialAd(androidx.appcompat.app.AppCompatActivity context, int trigger) {
        if (!AppConfig.getInstance().remoteConfig.getBoolean("app_ad_enabled")) {
            return;
        }
        if (!AppConfig.getInstance().remoteConfig.getBoolean("app_ad_interstitial_enabled")) {
            return;
        }

        if (ThemeColors.isNetworkAvailable(context) && !AppSettings.getInstance().isVip()) {
            // A pending ad skips the count, interval and trigger checks entirely.
            if (adPending) {
                showInterstitialAd(context);
                return;
            }
            if (adShownCount < AppConfig.getInstance().remoteConfig.getLong("app_ad_count_max_per_session")) {
                long currentTimeSec = System.currentTimeMillis() / 1000L;
                long minInterval = AppConfig.getInstance().remoteConfig.getLong("app_ad_min_interval_sec");
                // Example: with a 120 s minimum, last ad at 1000 and now 1100, the gap of 100 is
                // below 120, so nothing is shown.
                if (currentTimeSec - lastAdTimeSec < minInterval) {
                    return;
                }
                if (Synthesizer_Mididriver.getInstance(context).isMetronomeRunning() && AppConfig.getInstance().remoteConfig.getBoolean("app_ad_pause_if_metronome_running")) {
                    return;
                }
                if (trigger == AdTrigger.FRAGMENT_IN) {
                    if (!AppConfig.getInstance().remoteConfig.getBoolean("app_ad_show_on_fragment_in")) {
                        return;
                    }
                }
                else if (trigger == AdTrigger.FRAGMENT_OUT) {
                    if (!AppConfig.getInstance().remoteConfig.getBoolean("app_ad_show_on_fragment_out")) {
                        return;
                    }
                }
                // AdTrigger.ALWAYS has no config flag of its own
                else if (trigger != AdTrigger.ALWAYS) {
                    if (trigger == AdTrigger.ROOT_CHANGE) {
                        if (!AppConfig.getInstance().remoteConfig.getBoolean("app_ad_show_on_root_change")) {
                            return;
                        }
                    }
                    else if (trigger == AdTrigger.SCALE_CHANGE) {
                        if (!AppConfig.getInstance().remoteConfig.getBoolean("app_ad_show_on_scale_change")) {
                            return;
                        }
                    }
                    else if (trigger == AdTrigger.CHORD_CHANGE) {
                        if (!AppConfig.getInstance().remoteConfig.getBoolean("app_ad_show_on_chord_change")) {
                            return;
                        }
                    }
                    else {
                        if (trigger != AdTrigger.METRONOME_CHANGE) {
                            return;
                        }
                        if (!AppConfig.getInstance().remoteConfig.getBoolean("app_ad_show_on_metronome_change")) {
                            return;
                        }
                    }
                }

                // Example: with a 600 s interval and the last dialog at 1000, a call at 1500 (gap
                // 500) shows the ad directly. A call at 1600 shows the VIP dialog and sets
                // adPending, so the next eligible call shows the ad.
                long remoAdIntervalSec = AppConfig.getInstance().remoteConfig.getLong("app_ad_remove_notification_min_interval_sec");
                long sinceLastNotificationSec = currentTimeSec - AppState.lastNotificationTimeSec;
                if (sinceLastNotificationSec >= remoAdIntervalSec) {
                    BecomeVipDialog dialog = new BecomeVipDialog();
                    dialog.show(context.getSupportFragmentManager(), "DialogBecomeVip");
                    adPending = true;
                    AppState.lastNotificationTimeSec = currentTimeSec;
                }
                else {
                    showInterstitialAd(context);
                }
            }
        }
    }

    /**
     * Counters and adPending change only when the manager holds a non-null ad. Otherwise nothing
     * happens and a pending ad stays pending. The ad is shown on the manager's own activity, not
     * on the passed one.
     */
    public static void showInterstitialAd(Activity context) {
        AdManager adManager = AdManager.getInstance(context);
        m4.InterstitialAd interstitialAd = adManager.interstitialAd;
        if (interstitialAd != null) {
            interstitialAd.show(adManager.activity);
            lastAdTimeSec = System.currentTimeMillis() / 1000L;
            adShownCount++;
            adPending = false;
        }
    }


    /**
     * The page path is appended to the remote base URL with no separator added, so the base or the
     * path must supply the slash.
     */
    public static void openUserGuide(androidx.fragment.app.FragmentActivity activity, String title, String url) {
        String baseUrl = AppConfig.getInstance().remoteConfig.getString("app_user_guide_root_dir_url");
        ActivityWebView.start(activity, title, baseUrl.concat(url));
    }

    public static void applyRoundedBackground(Context context, View view, boolean selected) {
        if (selected) {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_rounded_selected));
        }
        else {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_rounded));
        }
    }

    /**
     * A colorId of -1 gives a transparent fill with the theme's colorOnSurface text. Values 0 to 6
     * give that palette fill with black text. Selection adds a red stroke, and corners are always
     * rounded to 6 dp.
     */
    public static void applyTextStyle(Context context, TextView textView, int colorId, boolean selected) {

        // Colors are resolved once from the first context passed in and reused by every later
        // call.
        if (!colorsInitialized) {
            textColors[0] = ContextCompat.getColor(context, R.color.colorTextBg1);
            textColors[1] = ContextCompat.getColor(context, R.color.colorTextBg2);
            textColors[2] = ContextCompat.getColor(context, R.color.colorTextBg3);
            textColors[3] = ContextCompat.getColor(context, R.color.colorTextBg4);
            textColors[4] = ContextCompat.getColor(context, R.color.colorTextBg5);
            textColors[5] = ContextCompat.getColor(context, R.color.colorTextBg6);
            textColors[6] = ContextCompat.getColor(context, R.color.colorTextBg7);
            colorsInitialized = true;
        }

        GradientDrawable drawable = new GradientDrawable();

        if (-1 == colorId) {
            drawable.setColor(Color.TRANSPARENT);
            textView.setTextColor(ThemeColors.getThemeColor(context, R.attr.colorOnSurface));
        }
        else {
            drawable.setColor(textColors[colorId]);
            textView.setTextColor(Color.BLACK);
        }

        if (selected) {
            // The system density is truncated to whole pixels. For example, a density of 2.75
            // gives a 2 px stroke.
            int strokeWidth = (int) (1.0F * Resources.getSystem().getDisplayMetrics().density);
            drawable.setStroke(strokeWidth, Color.RED);
        }
        else  {
            drawable.setStroke(0, Color.TRANSPARENT);
        }

        drawable.setCornerRadius(ThemeColors.dpToPx(context, 6));
        textView.setBackground(drawable);
    }

}
