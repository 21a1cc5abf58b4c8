package ga;

import androidx.fragment.app.DialogFragment;

public class FilterDialog extends DialogFragment {

    public static FilterDialog newInstance() {
        return new FilterDialog();
    }
}
