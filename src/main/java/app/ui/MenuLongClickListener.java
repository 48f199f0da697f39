package app.ui;

import android.view.View;

import j.MenuPopupHelper;
import k.PopupMenu;

/** Long-press listener on a {@link ChordCell}. */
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
            popup.menuItemClickListener = new MeasureMenuListener(owner, position, 0);
            MenuPopupHelper optionsMenuHelper = (MenuPopupHelper) popup.popupHelper;
            if (!optionsMenuHelper.b()) {
                if (optionsMenuHelper.f == null)
                    throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
                optionsMenuHelper.d(0, 0, false, false);
            }
            owner.applyHighlight(position, viewHolder);
        }
        return false;
    }
}
