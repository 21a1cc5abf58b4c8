/*
 * Shows a month picker in an alert dialog, seeded from the calendar held in the activity-scoped
 * view model. Confirming writes day 1 of the chosen month back to that view model and raises its
 * reload flag, so whatever observes the flag reloads the new month; cancelling changes nothing.
 */
package ga;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.seliconPlus.unicorn.R;

import java.util.Calendar;

/**
 * Chooses the month the calendar shows; the calendar reloads it through the reload flag.
 */
public class FilterDialog extends DialogFragment {

    public static FilterDialog newInstance() {
        return new FilterDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Activity scope gives this dialog the same view model instance as the screen that opened
        // it.
        ZaltaRoViewModel viewModel = new ViewModelProvider(requireActivity()).get(ZaltaRoViewModel.class);
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.tour_plan_filter_dialog, null);
        DatePicker picker = view.findViewById(R.id.date_picker);
        Calendar shown = viewModel.getCalendar().getValue();
        if (shown != null) {
            // The day is pinned to 1, since only the year and month are used.
            picker.updateDate(shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), 1);
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.filter_month_title)
                .setView(view)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Calendar calendar = Calendar.getInstance();
                    // Calendar months are zero-based, so a picker month of 2 gives day 1 of March;
                    // the time-of-day fields keep the current time.
                    calendar.set(picker.getYear(), picker.getMonth(), 1);
                    viewModel.setCalendar(calendar);
                    // The calendar is set before the flag, so an observer reacting to the flag
                    // already reads the new month.
                    viewModel.setReloadFlag(true);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
