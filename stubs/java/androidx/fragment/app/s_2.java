package androidx.fragment.app;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

// Adapter: androidx Fragment under the minified name of the app's build; each minified member maps onto the real one.
public class s_2 extends Fragment {
  // mCalled: the inlined super.onPause()/onResume() of the minified build sets it
  public boolean c0_3;

  public s_2() {
  }

  public s_2(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    z(savedInstanceState);
  }

  public void z(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    N(view, savedInstanceState);
  }

  public void N(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    A(menu, inflater);
  }

  public void A(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    I(menu);
  }

  public void I(Menu menu) {
    super.onPrepareOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    return G(item);
  }

  public boolean G(MenuItem item) {
    return super.onOptionsItemSelected(item);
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

  public final boolean t() {
    return isAdded();
  }

  public final void X() {
    setHasOptionsMenu(true);
  }
}
