package androidx.activity.result;

// Adapter: ActivityResultCallback under the minified name of the app's build (h = onActivityResult).
public interface c_2 extends ActivityResultCallback<Object> {
  void h(Object result);

  @Override
  default void onActivityResult(Object result) {
    h(result);
  }
}
