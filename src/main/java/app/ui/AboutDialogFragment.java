/*
 * Builds the about dialog. It inflates the about layout, wires the developer name (action 0) and
 * email (action 1) to AboutClickListener, logs the screen, and wraps the view in a centered
 * Material alert dialog that has a single OK button.
 */
package app.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.pg.circleoffifths.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import actionbar.ActionBarHelper;

public final class AboutDialogFragment extends DialogFragment {

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		LayoutInflater inflater = getLayoutInflater();
		// No parent is given because the builder's setView, not a container, places the view in
		// the dialog.
		View contentView = inflater.inflate(R.layout.dialog_about, null, false);

		TextView txtName = (TextView) contentView.findViewById(R.id.txtDeveloperName);
		txtName.setOnClickListener(new AboutClickListener(this, 0));
		
		TextView txtEmail = (TextView) contentView.findViewById(R.id.txtDeveloperEmail);
		txtEmail.setOnClickListener(new AboutClickListener(this, 1));

		final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(
				requireContext(), R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered);

		// Logged on each dialog creation, so the screen event repeats whenever the fragment
		// recreates its dialog.
		ActionBarHelper.logScreen(requireActivity(), "DialogAbout", AboutDialogFragment.class.getName());

		builder.setTitle(requireContext().getResources().getString(R.string.str_about));

		builder.setView(contentView);
		// Back can dismiss the dialog as well as the OK button.
		builder.setCancelable(true);
		builder.setPositiveButton(
				this.requireContext().getResources().getString(android.R.string.ok),
				new ExitOnClickListener(false));

		return builder.create();
	}
}
