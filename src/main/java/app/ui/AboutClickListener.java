/*
 * Handles taps in the about dialog. Action 0 opens the developer website in an in-app web view
 * titled with the developer name, and any other action starts email feedback from the owning
 * activity.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import app.pg.circleoffifths.R;
import app.pg.libscalechordprogression.ActivityWebView;

public final class AboutClickListener implements View.OnClickListener {
    /**
     * Chooses the onClick branch. Only 0 is special, so every other value, including the 1 used
     * for the email text, sends feedback.
     */
    public final int action;
    public final AboutDialogFragment owner;

    public AboutClickListener(AboutDialogFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {

            case 0:
                Activity a = owner.requireActivity();
                String title = owner.requireContext().getResources().getString(R.string.app_developer);
                String url = owner.requireContext().getResources().getString(R.string.app_developer_website);
                ActivityWebView.start(a, title, url);
                break;

            default:
                AppState.sendEmailFeedback(owner.requireActivity());
                break;
        }
    }
}
