// Stand-in for the PowerPreference library's preference file: typed reads and writes of one
// SharedPreferences file.
package com.preference;

import android.content.SharedPreferences;

public class Preference {

    private final SharedPreferences prefs;

    Preference(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    /** The stored text, or "" when there is none. */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public Preference put(String key, boolean value) {
        return putBoolean(key, value);
    }

    public Preference putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
        return this;
    }
}
