/*
 * Sets the theme list's summary to the label of the chosen entry. It then switches the app's night
 * mode to the chosen value, parsed as an integer.
 */
package app.ui;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

/** Settings' theme list: shows the chosen entry and applies its night mode (the values are AppCompatDelegate modes). */
public final class ThemeChangeListener implements Preference.OnPreferenceChangeListener {
    public final SettingsFragment fragment;
    public final ListPreference preference;

    public ThemeChangeListener(SettingsFragment fragment, ListPreference preference) {
        this.fragment = fragment;
        this.preference = preference;
    }

    @Override
    public boolean onPreferenceChange(Preference changed, Object newValue) {
        int index = preference.findIndexOfValue((String) newValue);
        // An unknown value leaves the summary unchanged, but its mode is still applied.
        if (index >= 0) {
            preference.setSummary(preference.getEntries()[index]);
        }
        AppCompatDelegate.setDefaultNightMode(Integer.parseInt((String) newValue));
        // Returning true lets the preference store the new value.
        return true;
    }
}
