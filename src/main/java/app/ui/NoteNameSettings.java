package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;

public abstract class NoteNameSettings implements Serializable {

    public static boolean showNoteNames(final Context context) {
        final SharedPreferences preferences = context.getSharedPreferences(
                prefs.PreferenceKeys.a(context),
                Context.MODE_PRIVATE
        );
        return !
                preferences.getBoolean(
                        "keyShowSimpleNoteNames", false
                );
    }

} // End class
