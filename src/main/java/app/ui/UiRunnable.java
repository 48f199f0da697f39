package app.ui;

import app.pg.libscalechordprogression.ActivityMain;
import theme.ThemeColors;

// The app's runnables on the main thread; kind selects the target and the behaviour.
public final class UiRunnable implements Runnable {
  public final int kind;
  public final Object target;

  public UiRunnable(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public void run() {
    switch (kind) {
      case 22: {
        // ads or billing state changed: re-apply the banner/ads state of the main screen
        ActivityMain activity = (ActivityMain) target;
        ThemeColors.apply(activity, activity.adBanner);
        return;
      }
      case 23:
        // billing state changed: refresh the subscription screen
        ((SubscriptionFragment) target).refreshUi();
        return;
      default: {
        // tempo button held down: step the tempo every 100 ms while it stays pressed (24: +5, 25: -5, 26: -1, 27: +1)
        RepeatButtonLongClickListener listener = (RepeatButtonLongClickListener) target;
        TempoController controller = listener.holder;
        // Once the button is released the runnable is not reposted, which ends the repeat.
        if (!listener.button.isPressed()) {
          return;
        }
        // Any kind not listed steps by +1.
        int step = kind == 24 ? 5 : kind == 25 ? -5 : kind == 26 ? -1 : 1;
        int next = controller.tempoBpm + step;
        // Stepping stops at the bounds without clamping. At 298 with +5 and a maximum of 300, it
        // stays at 298.
        if (next >= controller.minTempo && next <= controller.maxTempo) {
          controller.tempoBpm = next;
          controller.updateTempoDisplay(true);
          // The runnable reposts itself on the controller's handler.
          controller.handler.postDelayed(this, 100L);
        }
        return;
      }
    }
  }
}
