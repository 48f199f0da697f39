/*
 * Reacts to a tap on an item in a searchable list dialog. It reads the tapped ChordItem from the
 * fragment's results adapter and closes the dialog, then either shows a VIP prompt or hands the
 * item to the static chooser callback.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.Objects;

import music.chord.ChordItem;
import theme.ThemeColors;

public final class DialogItemClickListener implements AdapterView.OnItemClickListener
{
    public final SearchableListDialogFragment fragment;

    public DialogItemClickListener(SearchableListDialogFragment f) {
        fragment= f;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
    {
        ChordItem item = (ChordItem)fragment.resultsAdapter.getItem(i);
        Dialog dlg = fragment.getDialog();
        Objects.requireNonNull(dlg);
        dlg.dismiss();

        // A VIP-only item is not applied for a non-VIP user, and the prompt appears only when the
        // app holder has an ad controller whose activity can show it.
        if (item.vipOnly && !ThemeColors.isVip(fragment.requireActivity()))
        {
            AdController ref = AppHolder.getInstance().adController;
            if (ref != null) {
                new BecomeVipDialog().show(ref.activity.getSupportFragmentManager(), "DialogBecomeVip");
            }
        }
        else
            SearchableListDialogFragment.chooserCallback.setTitleText(item);
    }
}
