package config;

import android.content.Context;

import enums.ConfigKey;

/**
 * Reads the app's settings: a boolean preference named after the key, defaulting to the bool
 * resource of the same name.
 */
public final class ConfigReader {
    private static final String PREFERENCES = "config";

    private ConfigReader() {
    }

    public static boolean isEnabled(Context context, ConfigKey key) {
        int defaultId = context.getResources().getIdentifier(key.name(), "bool", context.getPackageName());
        boolean defaultValue = context.getResources().getBoolean(defaultId);
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .getBoolean(key.name(), defaultValue);
    }
}
