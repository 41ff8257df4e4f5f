package com.mingle.twine.utils;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.Locale;

public class LanguageUtils {
    private static final String KEY_LANGUAGE = "language";

    /**
     * The languages that the app offers, in the order that its lists show.
     */
    public static String[] getSupportedLanguages() {
        return new String[]{"en", "pt", "es"};
    }

    /**
     * The language's name in that language, such as "Português".
     */
    public static String getDisplayName(String language) {
        Locale locale = new Locale(language);
        String name = locale.getDisplayLanguage(locale);
        return name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }

    /**
     * The saved language, else the device's own, which may not be supported.
     */
    public static String getCurrentLanguage(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                                .getString(KEY_LANGUAGE, Locale.getDefault().getLanguage());
    }

    public static void saveLanguage(Context context, String language) {
        PreferenceManager.getDefaultSharedPreferences(context)
                         .edit()
                         .putString(KEY_LANGUAGE, language)
                         .apply();
    }
}
