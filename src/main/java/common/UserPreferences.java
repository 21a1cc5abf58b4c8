/*
 * Keeps the user as one Gson JSON string under a single key in a private preferences file. getUser
 * parses it back and returns null when nothing is stored.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveno.generic.dto.UserDTO;
import com.google.gson.Gson;

/** The signed-in user, as the backend last described them. */
public class UserPreferences {
    private static final String PREFERENCES = "UserPreferences";
    private static final String KEY_USER = "user";

    public static void saveUser(Context context, UserDTO user) {
        preferences(context).edit().putString(KEY_USER, new Gson().toJson(user)).apply();
    }

    public static UserDTO getUser(Context context) {
        return new Gson().fromJson(preferences(context).getString(KEY_USER, null), UserDTO.class);
    }

    /**
     * Read-modify-write of the stored user: when none is stored, a fresh UserDTO carrying only the
     * image is saved.
     */
    public static void saveProfileImage(Context context, String image) {
        UserDTO user = getUser(context);
        if (user == null) user = new UserDTO();
        user.setImage(image);
        saveUser(context, user);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
