/*
 * Three interchangeable starters for a StringBuilder seeded with a text, plus writers that store
 * one preference value per call.
 */
package app.camera;

import android.content.SharedPreferences;

/** Starts the log messages' StringBuilders and writes single preference values. */
public final class StringBuilderFactory {
    private StringBuilderFactory() {
    }

    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder of(String start) {
        return new StringBuilder(start);
    }

    public static void putBoolean(SharedPreferences prefs, String key, boolean value) {
        // apply() changes the in-memory value at once and writes to disk in the background,
        // reporting no failure.
        prefs.edit().putBoolean(key, value).apply();
    }

    public static void putString(SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
