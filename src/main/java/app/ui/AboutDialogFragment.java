package app.ui;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.m_2;

import app.pg.circleoffifths.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import actionbar.ActionBarHelper;

public final class AboutDialogFragment extends m_2 {

	@Override
	public final Dialog a0() {
		LayoutInflater inflater = n();
		View ll = inflater.inflate(R.layout.dialog_about, null, false);

		TextView txtName = (TextView) ll.findViewById(R.id.txtDeveloperName);
		txtName.setOnClickListener(new AboutClickListener(this, 0));
		
		TextView txtEmail = (TextView) ll.findViewById(R.id.txtDeveloperEmail);
		txtEmail.setOnClickListener(new AboutClickListener(this, 1));

		final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(
				T(), R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered);

		ActionBarHelper.logScreen(S(), "DialogAbout", AboutDialogFragment.class.getName());

		builder.setTitle(T().getResources().getString(R.string.str_about));

		builder.setView(ll);
		builder.setCancelable(true);
		builder.setPositiveButton(
				this.T().getResources().getString(android.R.string.ok),
				new ExitOnClickListener(false));

		return builder.create();
	}
}
