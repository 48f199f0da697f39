package preference;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;

// Adapter: androidx PreferenceFragmentCompat under the app build's invented name, with the minified Fragment members
// its subclass uses (as in s_2: z = onCreate, G = onOptionsItemSelected, J = onResume, S/T/k/q, X) and
// onCreatePreferences without the unused Bundle.
public abstract class PreferenceFragmentBase extends PreferenceFragmentCompat {
  // mCalled: the inlined super.onResume() of the minified build sets it
  public boolean c0_3;

  @Override
  public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    onCreatePreferences(rootKey);
  }

  public abstract void onCreatePreferences(String rootKey);

  @Override
  public void onCreate(Bundle savedInstanceState) {
    z(savedInstanceState);
  }

  public void z(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    return G(item);
  }

  public boolean G(MenuItem item) {
    return super.onOptionsItemSelected(item);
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

  public final Resources q() {
    return getResources();
  }

  public final void X() {
    setHasOptionsMenu(true);
  }
}
