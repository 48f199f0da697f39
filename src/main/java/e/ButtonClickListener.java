package e;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

// The app's click handlers, merged by R8 into one class under this name; kind selects the target and the behaviour.
public final class ButtonClickListener implements View.OnClickListener {
  public final int kind;
  public final Object target;

  public ButtonClickListener(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public void onClick(View view) {
    switch (kind) {
      default: {
        // "Update" of the app-update dialog: open the app's store page; the dialog stays until the update is done
        Context context = (Context) target;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return;
      }
    }
  }
}
