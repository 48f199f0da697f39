package files;

import java.io.File;

/** Removes a song's file when the song is renamed. */
public final class FileHelper {
    private FileHelper() {
    }

    public static boolean delete(File file) {
        // False for a null file, or when the file could not be deleted or did not exist.
        return file != null && file.delete();
    }
}
