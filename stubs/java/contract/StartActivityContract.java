package contract;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.b_2;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

// Adapter: ActivityResultContracts.StartActivityForResult under the app build's merged-contract name; the result is
// delivered as b_2 (ActivityResult).
public final class StartActivityContract extends ActivityResultContract<Intent, b_2> {
  private final ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();

  public StartActivityContract(int kind) {
  }

  @Override
  public Intent createIntent(Context context, Intent input) {
    return contract.createIntent(context, input);
  }

  @Override
  public b_2 parseResult(int resultCode, Intent intent) {
    return new b_2(resultCode, intent);
  }
}
