package ru.pelraro.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import ru.pelraro.config.dto.ConfigurationType;

/**
 * Tells whether a source must be asked again: never loaded, or its last load is older than its
 * period. Last-load times live in the default SharedPreferences.
 */
public class ConfigurationOutdatingChecker {

    private static final String KEY_PREFIX = "config_last_load_";

    private final SharedPreferences prefs;
    private final ConfigurationType type;
    private final long periodMillis;

    public ConfigurationOutdatingChecker(Context context, ConfigurationType type, long periodMillis) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.type = type;
        this.periodMillis = periodMillis;
    }

    public boolean isOutdated() {
        long lastLoad = prefs.getLong(KEY_PREFIX + type.name(), 0);
        return lastLoad == 0 || System.currentTimeMillis() - lastLoad >= periodMillis;
    }

    /** Records that the server answered for this type just now (also when it said unchanged). */
    public static void markLoaded(Context context, ConfigurationType type) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong(KEY_PREFIX + type.name(), System.currentTimeMillis())
                .apply();
    }
}
