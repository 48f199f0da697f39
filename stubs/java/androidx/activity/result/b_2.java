package androidx.activity.result;

import android.content.Intent;

// Adapter: ActivityResult under the minified name of the app's build (z = resultCode, A = data).
public final class b_2 {
  public final int z;
  public final Intent A;

  public b_2(int resultCode, Intent data) {
    this.z = resultCode;
    this.A = data;
  }
}
