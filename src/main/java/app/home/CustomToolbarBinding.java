/*
 * Holds the toolbar header's views so callers can set the user's name and picture without repeated
 * lookups. bind is the only way to build one: it takes the already inflated toolbar root and looks
 * up each child by id once.
 */
package app.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.dalveno.seliconPlus.unicorn.R;

/**
 * View binding of R.layout.custom_toolbar: the dashboard's header with its menu, the user's name
 * and picture.
 */
public final class CustomToolbarBinding implements ViewBinding {
    @NonNull
    private final Toolbar rootView;
    @NonNull
    public final ImageView ivProfileImage;
    @NonNull
    public final TextView tvUserName;
    @NonNull
    public final LinearLayout layoutProfileInfo;

    private CustomToolbarBinding(@NonNull Toolbar rootView, @NonNull ImageView ivProfileImage,
            @NonNull TextView tvUserName, @NonNull LinearLayout layoutProfileInfo) {
        this.rootView = rootView;
        this.ivProfileImage = ivProfileImage;
        this.tvUserName = tvUserName;
        this.layoutProfileInfo = layoutProfileInfo;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomToolbarBinding bind(@NonNull View rootView) {
        // The root must be a Toolbar or the cast throws ClassCastException. findViewById returns
        // null for an id missing under the root, and that result is stored as it comes.
        return new CustomToolbarBinding((Toolbar) rootView, rootView.findViewById(R.id.iv_profile_image),
                rootView.findViewById(R.id.tv_user_name), rootView.findViewById(R.id.layout_profile_info));
    }
}
