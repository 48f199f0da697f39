package app.ui;

import app.billing.SheetCallbackHolder;

// Runnables posted to run later; kind selects the target and the behaviour.
public final class DelayedRunnable implements Runnable {
  public final int kind;
  public final Object target;

  public DelayedRunnable(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public void run() {
    // target must be the type its kind expects, or the cast throws ClassCastException. Every kind
    // other than 7 and 8 takes the default.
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
