package com.google.android.material.sidesheet;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.ref.WeakReference;

// Stand-in: Material 1.8's SideSheetBehavior (newer than the Material 1.4 this build can compile): keeps the sheet's
// view and shows it when expanded, hides it when hidden (no sliding).
public class SideSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
  public static final int STATE_HIDDEN = 5;

  public WeakReference<V> viewRef;

  @Override
  public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
    viewRef = new WeakReference<>(child);
    return false;
  }

  public void setState(int state) {
    V view = viewRef != null ? viewRef.get() : null;
    if (view != null) {
      // Switches visibility at once; Material's behavior slides it.
      view.setVisibility(state == STATE_HIDDEN ? View.GONE : View.VISIBLE);
    }
  }
}
