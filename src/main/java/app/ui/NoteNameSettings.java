package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;

public abstract class NoteNameSettings implements Serializable {

    public static boolean showNoteNames(final Context context) {
        final SharedPreferences preferences = context.getSharedPreferences(
                l1.a0_2.a(context),
                Context.MODE_PRIVATE
        );
        return !
                preferences.getBoolean(
                        "keyShowSimpleNoteNames", false
                );
    }

} // End class
