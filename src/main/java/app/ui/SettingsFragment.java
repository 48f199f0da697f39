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
import androidx.preference.PreferenceScreen;
import androidx.preference.SeekBarPreference;

import com.google.android.gms.internal.measurement.z4_2;

import actionbar.ActionBarHelper;
import app.pg.circleoffifths.R;
import callback.ChooserCallback;
import music.chord.Note;
import preference.PreferenceFragmentBase;
import preference.PreferenceInflater;
import preference.PreferenceKeys;
import util.StringUtils;

import java.util.ArrayList;

/**
 * Settings screen built from the app settings XML.
 */
public class SettingsFragment extends PreferenceFragmentBase {

    public static final int DEFAULT_VALUE = 0;

    public final ArrayList defaultNotes = new ArrayList();

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu with actions.
        inflater.inflate(R.menu.help, menu);
    }

   @Override
    public final boolean G(MenuItem item) {
        // Handle presses on the action bar items
        if(R.id.action_help == item.getItemId()) {
            CommonUtil.openUserGuide(S(), q().getString(R.string.action_help), "settings.html");
            return true;
        }
        return false;
    }

    @Override
    public final void J() {
        super.J();

        ActionBarHelper.updateTitle(k(), q().getString(R.string.frag_settings_title), getClass().getName());
    }

    @Override
    public final void onCreatePreferences(String s) {
        Log.d("y2", "onCreatePreferences() - called");

        PreferenceKeys preferenceKeys = this.preferenceKeys;
        if (preferenceKeys == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        } else {
            Context context = T();
            preferenceKeys.noCommit = true;
            PreferenceInflater inflater = new PreferenceInflater(context, preferenceKeys);
            XmlResourceParser parser = context.getResources().getXml(R.xml.app_settings);

            PreferenceGroup inflatedGroup;
            try {
                inflatedGroup = inflater.inflate(parser);
            } finally {
                parser.close();
            }

            PreferenceScreen preferenceScreen = (PreferenceScreen)inflatedGroup;
            Preference root = preferenceScreen;
            root.k(preferenceKeys);
            SharedPreferences.Editor editor = preferenceKeys.editor;
            if (editor != null) {
                editor.apply();
            }

            preferenceKeys.noCommit = false;
            if (s != null) {
                root = preferenceScreen.y(s);
                if (!(root instanceof PreferenceScreen)) {
                    throw new IllegalArgumentException(StringUtils.concat("Preference object with key ", s, " is not a PreferenceScreen"));
                }
            }

            PreferenceScreen prefs = (PreferenceScreen)root;
            PreferenceKeys keys = this.preferenceKeys;
            if (prefs != keys.preferenceScreen) {
                PreferenceGroup currentScreen = keys.preferenceScreen;
                if (currentScreen != null) {
                    currentScreen.n();
                }

                keys.preferenceScreen = prefs;
                if (prefs != null) {
                    havePrefs = true;
                    if (initDone) {
                        Handler handler = this.handler;
                        if (!handler.hasMessages(1)) {
                            handler.obtainMessage(1).sendToTarget();
                        }
                    }
                }
            }

            // Look up the arpeggio delay preference.
            Preference foundPreference = null;
            PreferenceKeys delayKeys = this.preferenceKeys;
            if (delayKeys != null) {
                PreferenceGroup prefScreen = delayKeys.preferenceScreen;
                if (prefScreen != null) {
                    foundPreference = prefScreen.y("keyDelayBetweenArpeggioNotesMs");
                }
            }

            SeekBarPreference delaySeekPrefs = (SeekBarPreference)foundPreference;
            if (delaySeekPrefs != null) {
                delaySeekPrefs.v0 = false;

                // Listen for changes of the delay value.
                delaySeekPrefs.D = new ChooserCallback(23, this);
            }

            PreferenceKeys themeKeys = this.preferenceKeys;
            if (themeKeys != null) {
                foundPreference = null;
                PreferenceGroup themeScreen = themeKeys.preferenceScreen;
                if (themeScreen != null) {
                    foundPreference = themeScreen.y("keyAppThemeToUse");
                }

                ListPreference listPrefs = (ListPreference)foundPreference;
                if (listPrefs != null) {
                    // Show the entry of the current value.
                    int currentValueIndex = listPrefs.y(listPrefs.u0);
                    if (currentValueIndex >= 0) {
                        listPrefs.A(listPrefs.s0[currentValueIndex]);
                    }

                    // Listen for changes of the theme.
                    listPrefs.D = new z4_2(this, listPrefs, 16);
                }
            }

        }
    }

    @Override
    public final void z(Bundle savedInstanceState) {
        Log.d("y2", "onCreate() - called");
        super.z(savedInstanceState);

        defaultNotes.clear();
        defaultNotes.add(Note.parse("C4"));
        defaultNotes.add(Note.parse("E4"));
        defaultNotes.add(Note.parse("G4"));

        X();
    }
}
