package androidx.activity;

import app.billing.SheetCallbackHolder;
import app.ui.MultiScalesAdapter;
import app.ui.MeasureListAdapter;

// Delayed runnables merged by R8 into one class under this name; kind selects the target and the behaviour.
public final class d_2 implements Runnable {
  public final int kind;
  public final Object target;

  public d_2(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public void run() {
    switch (kind) {
      case 7:
        // rows moved or deleted in the composer: rebind them with their new positions
        ((MeasureListAdapter) target).notifyDataSetChanged();
        return;
      case 8:
        ((MultiScalesAdapter) target).notifyDataSetChanged();
        return;
      default:
        // side sheet settling: the stand-in SideSheetBehavior settles at once, so the pending post is done
        ((SheetCallbackHolder) target).pending = false;
        return;
    }
  }
}
