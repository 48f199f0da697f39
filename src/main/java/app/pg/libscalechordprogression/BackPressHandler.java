package app.pg.libscalechordprogression;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

import java.util.LinkedList;

// The activities' back handling; kind selects the activity: 1 main screen, 2 settings, 3 subscription, 4 web page.
public final class BackPressHandler extends OnBackPressedCallback {
  public final int kind;
  public final Object target;

  public BackPressHandler(int kind, Object target, boolean enabled) {
    super(enabled);
    this.kind = kind;
    this.target = target;
  }

  @Override
  public void handleOnBackPressed() {
    switch (kind) {
      case 1: {
        // back through the screens opened from the menu (newest first), then leave the app
        ActivityMain activity = (ActivityMain) target;
        // history holds menu ids, with the current screen on top.
        LinkedList<Integer> history = activity.backStack.history;
        // Two pops need two entries, since LinkedList.pop throws on an empty list. The first pop
        // drops the current screen and the second gives the one to reopen.
        if (history.size() > 1) {
          history.pop();
          int previous = history.pop();
          activity.selectMenuItem(previous, true);
        } else {
          activity.finish();
        }
        return;
      }
      case 4: {
        ActivityWebView activity = (ActivityWebView) target;
        // This goes back within the page's own history first and closes only when there is none.
        if (activity.webView != null && activity.webView.canGoBack()) {
          activity.webView.goBack();
        } else {
          activity.finish();
        }
        return;
      }
      // Kinds 2 and 3, and any other kind, just close the activity.
      default:
        ((Activity) target).finish();
        return;
    }
  }
}
