package com.dormeno.screensaver.basicdigitalclockscreensaver.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads what the settings screen (res/xml/settings.xml) saves in the default SharedPreferences.
 */
public class SettingsStore {

    public static final String KEY_DISPLAY_MESSAGE = "display_message";
    public static final String KEY_NIGHT_MODE = "night_mode";

    private final SharedPreferences preferences;

    public SettingsStore(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Null when no message is saved.
     */
    public String getDisplayMessage() {
        return preferences.getString(KEY_DISPLAY_MESSAGE, null);
    }

    public boolean isNightMode() {
        return preferences.getBoolean(KEY_NIGHT_MODE, false);
    }
}
