package com.akexorcist.localizationactivity.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v7.app.AppCompatActivity;

import java.util.Locale;

/**
 * Stand-in for akexorcist's LocalizationActivity, whose builds for the support library are not
 * served. An AppCompatActivity that keeps the chosen language in its own preferences and applies
 * it to every activity's resources from attachBaseContext on.
 */
public abstract class LocalizationActivity extends AppCompatActivity {

    private static final String PREFERENCES = "localization";
    private static final String KEY_LANGUAGE = "language";

    @Override
    protected void attachBaseContext(Context base) {
        String language = base.getSharedPreferences(PREFERENCES, MODE_PRIVATE).getString(KEY_LANGUAGE, null);
        if (language != null) {
            base = base.createConfigurationContext(withLocale(base.getResources(), Locale.forLanguageTag(language)));
        }
        super.attachBaseContext(base);
    }

    /**
     * Keeps the locale for every later activity and applies it to this one's resources at once.
     */
    public void setLanguage(Locale locale) {
        getSharedPreferences(PREFERENCES, MODE_PRIVATE).edit()
                .putString(KEY_LANGUAGE, locale.toLanguageTag()).commit();
        Resources resources = getResources();
        resources.updateConfiguration(withLocale(resources, locale), resources.getDisplayMetrics());
    }

    public Locale getCurrentLanguage() {
        return getResources().getConfiguration().getLocales().get(0);
    }

    private static Configuration withLocale(Resources resources, Locale locale) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        return configuration;
    }
}
