package contract;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

// Adapter: ActivityResultContracts.RequestPermission under the app build's merged-contract name.
public final class RequestPermissionContract extends ActivityResultContract<String, Boolean> {
  private final ActivityResultContracts.RequestPermission contract = new ActivityResultContracts.RequestPermission();

  public RequestPermissionContract(int kind) {
  }

  @Override
  public Intent createIntent(Context context, String input) {
    return contract.createIntent(context, input);
  }

  @Override
  public Boolean parseResult(int resultCode, Intent intent) {
    return contract.parseResult(resultCode, intent);
  }

  @Override
  public SynchronousResult<Boolean> getSynchronousResult(Context context, String input) {
    return contract.getSynchronousResult(context, input);
  }
}
