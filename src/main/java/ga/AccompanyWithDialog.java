package ga;

import androidx.fragment.app.DialogFragment;

import com.dalveno.generic.dto.UserDTO;

public class AccompanyWithDialog extends DialogFragment {

    public static AccompanyWithDialog newInstance(UserDTO fieldForce) {
        return new AccompanyWithDialog();
    }
}
