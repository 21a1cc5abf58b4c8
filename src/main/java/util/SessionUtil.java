/*
 * Stores a logged-in flag in the app's private "session" preferences file. The flag reads false
 * until it is first set. Writes use apply, so later reads in the same process see the new value
 * while the disk write finishes in the background.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

/** Whether the user's session is open on this device. */
public final class SessionUtil {
    private static final String LOGGED_IN = "logged_in";

    private SessionUtil() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    public static boolean isLoggedIn(Context context) {
        return preferences(context).getBoolean(LOGGED_IN, false);
    }

    public static void setLoggedIn(Context context, boolean loggedIn) {
        preferences(context).edit().putBoolean(LOGGED_IN, loggedIn).apply();
    }
}
