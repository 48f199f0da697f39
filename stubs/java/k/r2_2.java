package k;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.PopupMenu;

// Adapter: the menu-item click listener (PopupMenu's and ActionMenuView's, one interface in the minified build).
public interface r2_2 extends PopupMenu.OnMenuItemClickListener, ActionMenuView.OnMenuItemClickListener {
}
