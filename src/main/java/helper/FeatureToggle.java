/*
 * Decides whether a feature flag is on. A saved preference under the flag's enum name wins;
 * without one, a bool resource of that same name is used, and false if that resource is absent.
 */
package helper;

import android.content.Context;
import android.content.res.Resources;

import constant.FeatureFlag;

public class FeatureToggle {
    public static final String PREFERENCES = "FeatureToggle";

    public static boolean isEnabled(Context context, FeatureFlag flag) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(flag.name(), "bool", context.getPackageName());
        // getIdentifier returns 0 when there is no bool resource of that name, and the default
        // then stays false.
        boolean byDefault = id != 0 && resources.getBoolean(id);
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean(flag.name(), byDefault);
    }

    public static boolean isAnyEnabled(Context context, FeatureFlag... flags) {
        for (FeatureFlag flag : flags) {
            // Stops at the first enabled flag; an empty argument list gives false.
            if (isEnabled(context, flag)) return true;
        }
        return false;
    }
}
