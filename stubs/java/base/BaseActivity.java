package base;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.e_2;
import androidx.activity.result.contract.ActivityResultContract;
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

  public final e_2 m(ActivityResultCallback callback, ActivityResultContract contract) {
    return new e_2(registerForActivityResult(contract, callback));
  }
}
