package androidx.fragment.app;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;

// Adapter: androidx DialogFragment under the minified name of the app's build; each minified member maps onto the real one.
public class m_2 extends DialogFragment {
  // mCalled: the inlined super.onPause()/onResume() of the minified build sets it
  public boolean c0_3;
  // mCancelable, applied to the dialog once it is created
  public boolean C0 = true;
  // mDialog
  public Dialog H0;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    H0 = a0();
    setCancelable(C0);
    return H0;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    H0 = null;
  }

  public Dialog a0() {
    return super.onCreateDialog(null);
  }

  public final void b0(FragmentManager manager, String tag) {
    show(manager, tag);
  }

  public final void Z(boolean allowStateLoss, boolean fromOnDismiss) {
    if (allowStateLoss) {
      dismissAllowingStateLoss();
    } else {
      dismiss();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    H();
  }

  public void H() {
    c0_3 = true;
  }

  @Override
  public void onResume() {
    super.onResume();
    J();
  }

  public void J() {
    c0_3 = true;
  }

  public final FragmentActivity S() {
    return requireActivity();
  }

  public final Context T() {
    return requireContext();
  }

  public final FragmentActivity k() {
    return getActivity();
  }

  public final Context m() {
    return getContext();
  }

  public final LayoutInflater n() {
    return getLayoutInflater();
  }

  public final Resources q() {
    return getResources();
  }
}
