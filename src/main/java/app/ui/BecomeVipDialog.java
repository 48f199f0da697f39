/*
 * Builds the offer-VIP dialog from a custom layout and wraps it in a titled Material alert dialog.
 * The upgrade, watch-ad and cancel buttons each get a VipDialogClickListener; the listeners differ
 * only by mode: 0 upgrade, 1 ad, 2 cancel. The ad button and its description show only when
 * AdManager holds a rewarded ad at the moment the dialog is created. That check is not repeated
 * while the dialog stays open.
 */
package app.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import w2.AdManager;

import app.pg.circleoffifths.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import actionbar.ActionBarHelper;

public final class BecomeVipDialog extends androidx.fragment.app.DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // An override theme of 0 leaves the builder on the alert dialog theme taken from the
        // context.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext(), 0);

        // Set the layout for the dialog
        View contentView = getLayoutInflater().inflate(R.layout.dialog_become_vip, null, false);
        MaterialButton buttonBecomeVip = contentView.findViewById(R.id.btnBecomeVip);
        buttonBecomeVip.setOnClickListener(new VipDialogClickListener(this, 0));


        // see if there's an ad ready to play
        TextView txtRewardedAdDescription = contentView.findViewById(R.id.txtRewardedAdDescription);
        MaterialButton buttonPlayAd = contentView.findViewById(R.id.btnWatchAdvertisement);
        // If no ad is loaded, both views are removed from layout with GONE, so the dialog offers
        // only upgrade and cancel.
        if (null == AdManager.getInstance(requireActivity()).rewardedAd) { // no ad is available
            buttonPlayAd.setVisibility(View.GONE);
            txtRewardedAdDescription.setVisibility(View.GONE);
        } else { // an ad is available
            buttonPlayAd.setVisibility(View.VISIBLE);
            txtRewardedAdDescription.setVisibility(View.VISIBLE);
            // The ad listener is attached only in this branch, so a hidden ad button never has a
            // click handler.
            buttonPlayAd.setOnClickListener(new VipDialogClickListener(this, 1));
        }

        // assign listeners to the cancel button
        MaterialButton cancelButton = contentView.findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(new VipDialogClickListener(this, 2));

        // Lets the back key and outside taps dismiss the dialog as well as the cancel button.
        setCancelable(true);
        ActionBarHelper.logScreen(requireActivity(), "DialogBecomeVip", BecomeVipDialog.class.getName());
        builder.setTitle(requireContext().getResources().getString(R.string.str_become_vip_q));
        // Set the custom layout to the dialog
        builder.setView(contentView);

        // Build the AlertDialog
        return builder.create();
    }
}
