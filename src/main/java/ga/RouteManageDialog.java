package ga;

import androidx.fragment.app.DialogFragment;

import com.dalveno.generic.dto.UserDTO;

public class RouteManageDialog extends DialogFragment {

    public static RouteManageDialog newInstance(UserDTO fieldForce, boolean editable) {
        return new RouteManageDialog();
    }
}
