/*
 * Stores the user's organisation as Gson JSON in private preferences. Each read parses the stored
 * string into a new object.
 */
package helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveno.generic.dto.OrganizationDTO;
import com.google.gson.Gson;

/** The user's organisation as last received, or null. */
public final class OrganizationStore {
    private static final String ORGANIZATION = "organization";

    private OrganizationStore() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("organization_store", Context.MODE_PRIVATE);
    }

    public static OrganizationDTO getOrganization(Context context) {
        // With nothing saved the stored string is null, and Gson returns null for it.
        return new Gson().fromJson(preferences(context).getString(ORGANIZATION, null), OrganizationDTO.class);
    }

    public static void saveOrganization(Context context, OrganizationDTO organization) {
        // Saving null stores the JSON text null, which reads back as a null organisation.
        preferences(context).edit().putString(ORGANIZATION, new Gson().toJson(organization)).apply();
    }
}
