/*
 * Keeps one boolean in private preferences that tells whether a notice has arrived which the user
 * has not seen. It reads as false until something sets it.
 */
package helper;

import android.content.Context;
import android.content.SharedPreferences;

/** Whether a notice arrived that the user has not seen yet. */
public final class NoticeStore {
    private static final String NEW_NOTICE = "new_notice";

    private NoticeStore() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("notice_store", Context.MODE_PRIVATE);
    }

    public static boolean hasNewNotice(Context context) {
        return preferences(context).getBoolean(NEW_NOTICE, false);
    }

    public static void setNewNotice(Context context, boolean newNotice) {
        // apply updates the value in memory at once and writes it to disk in the background.
        preferences(context).edit().putBoolean(NEW_NOTICE, newNotice).apply();
    }
}
