package base;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

// Adapter: AppCompatActivity under the invented name of the app's build; each invented member maps onto the real one.
public class BaseActivity extends AppCompatActivity {
  public final void setupToolbar(Toolbar toolbar) {
    setSupportActionBar(toolbar);
  }

  public final void setToolbar(Toolbar toolbar) {
    setSupportActionBar(toolbar);
  }

  public final ActionBar getActionBarHelper() {
    return getSupportActionBar();
  }

  public final OnBackPressedDispatcher k() {
    return getOnBackPressedDispatcher();
  }
}
