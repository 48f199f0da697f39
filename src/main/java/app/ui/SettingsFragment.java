/*
 * Builds the settings screen from the app_settings XML and wires listeners to two of its
 * preferences, the arpeggio delay seek bar and the theme list. Both are looked up on the
 * preference screen by key, and their wiring is skipped when the key is not found. onCreate fills
 * defaultNotes with C4, E4 and G4 after super.onCreate, which is where the preference framework
 * calls onCreatePreferences, and turns on the help menu.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;
import androidx.preference.SeekBarPreference;

import actionbar.ActionBarHelper;
import app.pg.circleoffifths.R;
import chooser.ChooserCallback;
import music.chord.Note;

import java.util.ArrayList;

/**
 * Settings screen built from the app settings XML.
 */
public class SettingsFragment extends PreferenceFragmentCompat {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Filled in onCreate with three parsed Note objects.
     */
    public final ArrayList defaultNotes = new ArrayList();

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu with actions.
        inflater.inflate(R.menu.help, menu);
    }

   @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        if(R.id.action_help == item.getItemId()) {
            AppState.openUserGuide(requireActivity(), getResources().getString(R.string.action_help), "settings.html");
            return true;
        }
        // Items other than help are left to other handlers.
        return false;
    }

    @Override
    public final void onResume() {
        super.onResume();

        ActionBarHelper.setTitle(getActivity(), getResources().getString(R.string.frag_settings_title), getClass().getName());
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Log.d("y2", "onCreatePreferences() - called");

        PreferenceManager preferenceManager = getPreferenceManager();
        if (preferenceManager == null) {
            // Preferences can only be inflated once the fragment's PreferenceManager exists.
            throw new RuntimeException("This should be called after super.onCreate.");
        } else {
            setPreferencesFromResource(R.xml.app_settings, rootKey);

            // Look up the arpeggio delay preference.
            Preference foundPreference = null;
            PreferenceManager delayManager = getPreferenceManager();
            if (delayManager != null) {
                PreferenceGroup prefScreen = delayManager.getPreferenceScreen();
                if (prefScreen != null) {
                    foundPreference = prefScreen.findPreference("keyDelayBetweenArpeggioNotesMs");
                }
            }

            SeekBarPreference delaySeekPrefs = (SeekBarPreference)foundPreference;
            if (delaySeekPrefs != null) {
                // With continuous updates off, the seek bar's value is saved and the change
                // listener called only when the user releases the thumb, not at every step of the
                // drag.
                delaySeekPrefs.setUpdatesContinuously(false);

                // Listen for changes of the delay value.
                delaySeekPrefs.setOnPreferenceChangeListener(new ChooserCallback(23, this));
            }

            PreferenceManager themeManager = getPreferenceManager();
            if (themeManager != null) {
                foundPreference = null;
                PreferenceGroup themeScreen = themeManager.getPreferenceScreen();
                if (themeScreen != null) {
                    foundPreference = themeScreen.findPreference("keyAppThemeToUse");
                }

                ListPreference listPrefs = (ListPreference)foundPreference;
                if (listPrefs != null) {
                    // Show the entry of the current value.
                    int currentValueIndex = listPrefs.findIndexOfValue(listPrefs.getValue());
                    // findIndexOfValue returns -1 when the stored value matches none of the entry
                    // values, for example before any theme has been saved, so the summary is then
                    // left unchanged.
                    if (currentValueIndex >= 0) {
                        listPrefs.setSummary(listPrefs.getEntries()[currentValueIndex]);
                    }

                    // Listen for changes of the theme.
                    listPrefs.setOnPreferenceChangeListener(new ThemeChangeListener(this, listPrefs));
                }
            }

        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Log.d("y2", "onCreate() - called");
        super.onCreate(savedInstanceState);

        // Cleared first so that a second onCreate on the same instance does not add the notes
        // twice.
        defaultNotes.clear();
        defaultNotes.add(Note.parse("C4"));
        defaultNotes.add(Note.parse("E4"));
        defaultNotes.add(Note.parse("G4"));

        setHasOptionsMenu(true);
    }
}
