package ga;

import androidx.fragment.app.DialogFragment;

import com.dalveno.generic.dto.UserDTO;

public class StartPointDialog extends DialogFragment {

    public static StartPointDialog newInstance(UserDTO fieldForce, boolean isStartPoint) {
        return new StartPointDialog();
    }
}
