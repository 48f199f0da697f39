package androidx.fragment.app;

// Adapter: the fragment transaction (BackStackRecord) of the minified build, wrapping the one the manager begins.
// b(Class) adds into the app's fragment container: the minified build had the container id constant-folded.
public final class a_2 {
  private final FragmentTransaction transaction;
  // mTransition (FragmentTransaction.TRANSIT_*)
  public int h;
  // mReorderingAllowed
  public boolean r;

  public a_2(FragmentManager manager) {
    transaction = manager.beginTransaction();
  }

  public final void i(int containerViewId, Fragment fragment, String tag) {
    transaction.replace(containerViewId, fragment, tag);
  }

  public final void b(Class<? extends Fragment> fragmentClass) {
    transaction.add(app.pg.circleoffifths.R.id.fragment_container_view, fragmentClass, null);
  }

  public final void d(String name) {
    transaction.addToBackStack(name);
  }

  public final int f(boolean allowStateLoss) {
    transaction.setTransition(h);
    transaction.setReorderingAllowed(r);
    return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
  }
}
