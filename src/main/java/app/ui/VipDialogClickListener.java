/*
 * Handles the buttons of BecomeVipDialog by mode. Mode 0 opens the subscription screen; 1 shows
 * the rewarded ad if one is loaded; 2 and any unknown mode only close. Every branch ends by
 * dismissing the dialog.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import w2.AdManager;
import w2.FullScreenCallback;

import app.pg.libscalechordprogression.ActivitySubscription;

import com.google.android.gms.internal.measurement.ActivityHolder;

public final class VipDialogClickListener implements View.OnClickListener {

    public final int mode;

    public final BecomeVipDialog dialog;

    public VipDialogClickListener(BecomeVipDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            // Unknown modes share case 2, so they only dismiss.
            default:
            case 2:
                dialog.dismiss();
                break;

            case 0:
                // upgrade
                ActivitySubscription.start(dialog.requireActivity());
                // The subscription screen is started before the dialog is dismissed, while
                // requireActivity still returns the activity.
                dialog.dismiss();
                break;

            case 1:
                // advertisement
                AdManager advertisement = AdManager.getInstance(dialog.requireActivity());
                androidx.fragment.app.FragmentActivity activity = dialog.requireActivity();
                // Checked again here because the ad may have been used or cleared since the dialog
                // was built.
                if (advertisement.rewardedAd != null) {
                    FullScreenCallback callback = new FullScreenCallback(advertisement, 1);
                    // The callback is installed before show, so it is in place for the whole
                    // full-screen display.
                    advertisement.rewardedAd.callbacks.fullScreenContentCallback = callback;
                    advertisement.rewardedAd.show(activity, new ActivityHolder(advertisement, activity));
                } else {
                    Log.d("w2.h", "The rewarded ad wasn't ready yet.");
                }
                // The dialog closes whether or not an ad was shown.
                dialog.dismiss();
                break;
        }
    }
}
