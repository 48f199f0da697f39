/*
 * Handles a pick in the searchable chord list dialog, dismissing the dialog first. A VIP-only item
 * chosen by a non-VIP user opens the become-VIP dialog instead. Any other item is handed to the
 * dialog's static chooser callback.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import theme.ThemeColors;
import music.chord.ChordItem;

import java.util.Objects;

public final class VipItemClickListener implements AdapterView.OnItemClickListener {
    public VipItemClickListener(SearchableListDialogFragment fragment) {
        this.fragment = fragment;
    }

    public final SearchableListDialogFragment fragment;
    @Override
    public void onItemClick(
            AdapterView<?> parent,
            View view,
            int position,
            long id
    ) {
        // Reads from itemAdapter at the clicked position, which must hold ChordItem objects.
        ChordItem item = (ChordItem) fragment.itemAdapter.getItem(position);
        Objects.requireNonNull(fragment.getDialog()).dismiss();
        if (item.vipOnly && !ThemeColors.isVip(fragment.requireActivity())) {
            // VIP-only item for a non-VIP user: offer the VIP dialog instead
            AdController ac = AppHolder.getInstance().adController;
            // Without an ad controller, a non-VIP pick of a VIP-only item does nothing beyond
            // closing the list.
            if (null != ac) {
                new BecomeVipDialog().show(ac.activity.getSupportFragmentManager(), "DialogBecomeVip");
            }
        } else {
            SearchableListDialogFragment.chooserCallback.setTitleText(item);
        }
    }
}
