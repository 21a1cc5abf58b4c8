package o3;

import android.content.Context;

import com.dalveno.generic.dto.UserDTO;

import common.UserPreferences;

public class UserIdHelper {

    /**
     * The signed-in user's id, or null when no user is saved.
     */
    public static Long getUserId(Context context) {
        UserDTO user = UserPreferences.getUser(context);
        return user != null ? user.getId() : null;
    }
}
