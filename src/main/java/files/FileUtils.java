/*
 * Reads assets and local files into UTF-8 strings through one shared buffered loop, and writes
 * strings as UTF-8 bytes after creating any missing parent folders.
 */
package files;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** Text files: the app's assets and its local copies; a read or write that fails is logged and yields null / nothing. */
public final class FileUtils {
    private FileUtils() {
    }

    public static String readAsset(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return read(in);
        } catch (IOException e) {
            Log.e("FileUtils", "Cannot read asset " + name, e);
            return null;
        }
    }

    public static String readFile(String path) {
        try (InputStream in = new FileInputStream(path)) {
            return read(in);
        } catch (IOException e) {
            Log.e("FileUtils", "Cannot read " + path, e);
            return null;
        }
    }

    public static void writeFile(String data, String path) {
        // A null string writes nothing and leaves an existing file untouched, while an empty
        // string still creates or empties the file.
        if (data == null) {
            return;
        }
        File parent = new File(path).getParentFile();
        // A bare file name has no parent; if the folders can't be made, the open below fails and
        // is logged.
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e("FileUtils", "Cannot write " + path, e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Ends when read returns -1 at end of stream; decoding once at the end keeps multi-byte
        // characters whole when they straddle two 8192-byte chunks.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8.name());
    }
}
