/*
 * Keeps the one application object reachable from static code and, at start, applies the saved
 * language (or the device's) as the locale of the app's resources before any screen reads them.
 */
package com.mingle.twine;

import android.app.Application;
import android.content.res.Configuration;

import com.mingle.twine.utils.LanguageUtils;

import java.util.Locale;

public class TwineApplication extends Application {
    private static TwineApplication instance;

    public static TwineApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else runs, because AppPrefs and UserRepository reach a context only
        // through getInstance.
        instance = this;
        setLanguage(LanguageUtils.getCurrentLanguage(this));
    }

    /**
     * Makes the language the app's locale.
     */
    public void setLanguage(String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(getResources().getConfiguration());
        configuration.setLocale(locale);
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
    }
}
