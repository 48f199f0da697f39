package i6;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

// Adapter: MaterialAlertDialogBuilder under the minified name of the app's build; each minified member maps onto the
// real one (F = setTitle, C = setMessage, G = setView, B = setCancelable, E = setPositiveButton,
// D = setNegativeButton, l = create).
public class b_2 extends MaterialAlertDialogBuilder {
  public b_2(Context context, int overrideThemeResId) {
    super(context, overrideThemeResId);
  }

  public final b_2 F(CharSequence title) {
    setTitle(title);
    return this;
  }

  public final b_2 C(CharSequence message) {
    setMessage(message);
    return this;
  }

  public final b_2 G(View view) {
    setView(view);
    return this;
  }

  public final b_2 B(boolean cancelable) {
    setCancelable(cancelable);
    return this;
  }

  public final b_2 E(CharSequence text, DialogInterface.OnClickListener listener) {
    setPositiveButton(text, listener);
    return this;
  }

  public final b_2 D(CharSequence text, DialogInterface.OnClickListener listener) {
    setNegativeButton(text, listener);
    return this;
  }

  public final AlertDialog l() {
    return create();
  }
}
