/*
 * Reads the note-name display preference from the app's default shared preferences.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.io.Serializable;

public abstract class NoteNameSettings implements Serializable {

    /**
     * True unless keyShowSimpleNoteNames is true; a missing key counts as false.
     */
    public static boolean useDistinctLetterNames(final Context context) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return !
                preferences.getBoolean(
                        "keyShowSimpleNoteNames", false
                );
    }

} // End class
