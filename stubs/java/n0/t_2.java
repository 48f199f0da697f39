package n0;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

// Adapter: AccessibilityViewCommand under the minified name of the app's build (f = perform).
public interface t_2 extends AccessibilityViewCommand {
  boolean f(View view);

  @Override
  default boolean perform(View view, CommandArguments arguments) {
    return f(view);
  }
}
