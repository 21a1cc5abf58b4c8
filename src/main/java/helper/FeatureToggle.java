package helper;

import android.content.Context;

import constant.FeatureFlag;

public final class FeatureToggle {
    private FeatureToggle() {
    }

    public static boolean isEnabled(Context context, FeatureFlag flag) {
        int defaultId = context.getResources().getIdentifier(flag.name(), "bool", context.getPackageName());
        return context.getSharedPreferences("feature_flags", Context.MODE_PRIVATE)
                .getBoolean(flag.name(), context.getResources().getBoolean(defaultId));
    }
}
