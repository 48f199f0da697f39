package androidx.activity.result;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.app.ActivityOptionsCompat;

// Adapter: ActivityResultLauncher under the minified name of the app's build (a = launch), over the registered one.
public final class e_2<I> extends ActivityResultLauncher<I> {
  private final ActivityResultLauncher<I> launcher;

  public e_2(ActivityResultLauncher<I> launcher) {
    this.launcher = launcher;
  }

  public final void a(I input) {
    launcher.launch(input);
  }

  @Override
  public void launch(I input, ActivityOptionsCompat options) {
    launcher.launch(input, options);
  }

  @Override
  public void unregister() {
    launcher.unregister();
  }

  @Override
  public ActivityResultContract<I, ?> getContract() {
    return launcher.getContract();
  }
}
