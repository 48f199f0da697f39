package j0;

import android.database.Cursor;
import android.net.Uri;

// Adapter: FontProvider.ContentQueryWrapper (androidx.core, newer than the core 1.6 of this build) under the minified
// name of the app's build: c = query(uri, projection, selectionArgs), close.
public interface c_2 {
  Cursor c(Uri uri, String[] projection, String[] selectionArgs);

  void close();
}
