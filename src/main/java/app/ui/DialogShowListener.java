/*
 * Sets a bottom sheet's peek height to the height of its content view when the dialog is shown, so
 * the collapsed sheet reveals the whole view. Modes 0 and 1, and any unknown mode through the
 * shared default, run the same statement.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final int mode;
    public final View view;
    /**
     * The behavior of the sheet's parent container, as PlaybackClickListener obtains it.
     */
    public final BottomSheetBehavior behavior;

    public DialogShowListener(BottomSheetBehavior behavior, View view, int mode) {
        this.mode = mode;
        this.behavior = behavior;
        this.view = view;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        switch (mode) {
            default:
            case 0:
                behavior.setPeekHeight(view.getHeight());
                break;

            case 1:
                behavior.setPeekHeight(view.getHeight());
                break;
        }
    }
}
