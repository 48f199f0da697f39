package r0;

import android.content.ClipDescription;
import android.net.Uri;

import androidx.core.view.inputmethod.InputContentInfoCompat;

// Adapter: InputContentInfoCompat's API 25 impl under the minified name of the app's build, over the real class.
public class f_2 {
  public final InputContentInfoCompat info;

  public f_2(Uri contentUri, ClipDescription description, Uri linkUri) {
    this.info = new InputContentInfoCompat(contentUri, description, linkUri);
  }
}
