package k;

import android.content.Context;

import androidx.appcompat.widget.ActionMenuView;

// Adapter: appcompat's ActionMenuView under the minified name of the app's build; D = mOnMenuItemClickListener.
public class y_2 extends ActionMenuView {
  public OnMenuItemClickListener D;

  public y_2(Context context) {
    super(context);
  }

  @Override
  public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
    super.setOnMenuItemClickListener(listener);
    D = listener;
  }
}
