package c;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.Map;

// Adapter: ActivityResultContracts.RequestMultiplePermissions under the minified merged-contract name of the app's build.
public final class c_2 extends ActivityResultContract<String[], Map<String, Boolean>> {
  private final ActivityResultContracts.RequestMultiplePermissions contract = new ActivityResultContracts.RequestMultiplePermissions();

  public c_2(int kind) {
  }

  @Override
  public Intent createIntent(Context context, String[] input) {
    return contract.createIntent(context, input);
  }

  @Override
  public Map<String, Boolean> parseResult(int resultCode, Intent intent) {
    return contract.parseResult(resultCode, intent);
  }

  @Override
  public SynchronousResult<Map<String, Boolean>> getSynchronousResult(Context context, String[] input) {
    return contract.getSynchronousResult(context, input);
  }
}
