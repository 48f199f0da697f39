/*
 * Opens a popup menu anchored to a row's menu button. Mode 0 treats host and viewHolder as a
 * MeasureListAdapter and MeasureViewHolder, shows the adapter's measure menu only while
 * ignoreFocus is false and then highlights the row. Any other mode treats them as a
 * MultiScalesAdapter and ScaleViewHolder and always shows the menu. Menu picks go to a
 * MeasureMenuListener built with the same adapter, the stored row position and a mode of 0 or 1
 * that matches the adapter kind.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Click listener that opens the item menu of a {@link MeasureListAdapter} row (mode 0)
 * or of a {@link MultiScalesAdapter} row (any other mode).
 */
public final class MenuClickListener implements View.OnClickListener {
    public final int mode;
    public final RecyclerView.Adapter<?> host;
    public final RecyclerView.ViewHolder viewHolder;
    /**
     * Fixed when the listener is built, so the menu acts on the position the row had at that
     * moment.
     */
    public final int position;

    public MenuClickListener(RecyclerView.Adapter<?> host, RecyclerView.ViewHolder viewHolder, int position, int mode) {
        this.mode = mode;
        this.host = host;
        this.viewHolder = viewHolder;
        this.position = position;
    }

   @Override
   public void onClick(View v) {
       switch (mode) {
           case 0 -> {
                // These casts throw ClassCastException if the mode does not match the adapter and
                // holder types that were passed in.
                MeasureListAdapter measureAdapter = (MeasureListAdapter) host;
                MeasureViewHolder measureHolder = (MeasureViewHolder) viewHolder;
                if (!measureAdapter.ignoreFocus) {
                    PopupMenu popup = new PopupMenu(measureAdapter.context, measureHolder.contextMenuButton);
                    popup.inflate(measureAdapter.measureMenuRes);
                    popup.setOnMenuItemClickListener(new MeasureMenuListener(measureAdapter, position, 0));
                    popup.show();
                    // The highlight follows show(), so a menu that is skipped because of
                    // ignoreFocus also leaves the highlight unchanged.
                    measureAdapter.applyHighlight(position, measureHolder);
                }
            }
            default -> {
                MultiScalesAdapter multiScalesAdapter = (MultiScalesAdapter) host;
                ScaleViewHolder matchingHolder = (ScaleViewHolder) viewHolder;
                PopupMenu popup = new PopupMenu(multiScalesAdapter.activity, matchingHolder.menuButton);
                popup.inflate(multiScalesAdapter.menuResId);
                popup.setOnMenuItemClickListener(new MeasureMenuListener(multiScalesAdapter, position, 1));
                popup.show();
            }
        }
    }
}
