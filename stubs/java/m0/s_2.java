package m0;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

// Adapter: OnApplyWindowInsetsListener under the minified name of the app's build (s = onApplyWindowInsets).
public interface s_2 extends OnApplyWindowInsetsListener {
  e2_2 s(View view, e2_2 insets);

  @Override
  default WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
    return s(view, insets instanceof e2_2 ? (e2_2) insets : new e2_2(insets));
  }
}
