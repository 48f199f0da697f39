package k;

import android.content.Context;

import androidx.appcompat.widget.ActionMenuView;

// Adapter: appcompat's ActionMenuView, keeping its menu item click listener where its menu callback reads it.
public class y_2 extends ActionMenuView {
  public OnMenuItemClickListener mOnMenuItemClickListener;

  public y_2(Context context) {
    super(context);
  }

  @Override
  public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
    super.setOnMenuItemClickListener(listener);
    mOnMenuItemClickListener = listener;
  }
}
