/*
 * Opens the measure popup menu when a measure row is long-pressed. It does the same steps as mode
 * 0 of MenuClickListener: nothing happens while the adapter's ignoreFocus is set; otherwise the
 * menu is shown with a MeasureMenuListener for this row, and the row is then highlighted.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

/** Long-press listener on a {@link MeasureViewHolder}. */
public final class MenuLongClickListener implements View.OnLongClickListener {
    public final MeasureListAdapter owner;
    public final MeasureViewHolder viewHolder;
    public final int position;

    public MenuLongClickListener(MeasureListAdapter owner, MeasureViewHolder viewHolder, int position) {
        this.owner = owner;
        this.viewHolder = viewHolder;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view)
    {
        if (owner.ignoreFocus == false) {
            PopupMenu popup = new PopupMenu(owner.context, viewHolder.contextMenuButton);
            popup.inflate(owner.measureMenuRes);
            popup.setOnMenuItemClickListener(new MeasureMenuListener(owner, position, 0));
            popup.show();
            owner.applyHighlight(position, viewHolder);
        }
        // Returning false marks the long press as not consumed, even when the menu was shown.
        return false;
    }
}
