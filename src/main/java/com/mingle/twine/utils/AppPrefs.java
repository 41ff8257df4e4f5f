/*
 * Writes a flag to the default shared preferences through the application instance. apply returns
 * before the write reaches disk.
 */
package com.mingle.twine.utils;

import android.preference.PreferenceManager;

import com.mingle.twine.TwineApplication;

public class AppPrefs {
    private static final String KEY_LANGUAGE_SELECTION_REQUIRED = "language_selection_required";

    public static void setLanguageSelectionRequired(boolean required) {
        PreferenceManager.getDefaultSharedPreferences(TwineApplication.getInstance())
                         .edit()
                         .putBoolean(KEY_LANGUAGE_SELECTION_REQUIRED, required)
                         .apply();
    }
}
