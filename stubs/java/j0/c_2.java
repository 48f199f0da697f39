package j0;

import android.database.Cursor;
import android.net.Uri;

// Adapter: FontProvider.ContentQueryWrapper (androidx.core, newer than the core 1.6 of this build): queries a font
// provider (uri, projection, selection arguments) and closes it.
public interface c_2 {
  Cursor query(Uri uri, String[] projection, String[] selectionArgs);

  void close();
}
