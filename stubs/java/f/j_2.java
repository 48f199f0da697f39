package f;

import android.content.Context;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

// Adapter: DrawerArrowDrawable under the minified name of the app's build.
public class j_2 extends DrawerArrowDrawable {
  public j_2(Context context) {
    super(context);
  }
}
