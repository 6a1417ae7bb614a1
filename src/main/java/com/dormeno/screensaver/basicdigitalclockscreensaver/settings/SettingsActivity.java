/*
 * Builds the settings screen from the settings XML resource. PreferenceActivity saves what the
 * user enters to the default SharedPreferences, where SettingsStore reads it.
 */
package com.dormeno.screensaver.basicdigitalclockscreensaver.settings;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.dormeno.screensaver.basicdigitalclockscreensaver.R;

/**
 * The dream's settings, opened from the system's screen-saver settings.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This comes after super.onCreate, which sets up the preference manager that loads the
        // resource.
        addPreferencesFromResource(R.xml.settings);
    }
}
