package ga;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.BaseEntityDTO;

import java.util.ArrayList;
import java.util.List;

import entity.NamedEntity;
import util.ObjectUtils;
import y2.ZaltaRoSummary;
import zaltaro.ZaltaRoStartEndViewModel;

/**
 * What the tour plan's day dialogs share: the calendar's view model, the day selected there, and
 * whether that day may still be changed (the month is editable and the day is not past).
 */
abstract class DayDialog extends DialogFragment {
    protected ZaltaRoViewModel viewModel;
    protected ZaltaRoStartEndViewModel startEndViewModel;
    protected ZaltaRoSummary day;
    protected boolean changeable;

    interface Picked<T> {
        void picked(T item);
    }

    /** Shows the selected day in the dialog's view. */
    protected abstract void showDay(View view);

    /** Called once it is known whether the day may be changed. */
    protected void onChangeable(boolean changeable) {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(ZaltaRoViewModel.class);
        day = viewModel.getDayData().getValue();
        if (day == null) {
            dismiss();
            return;
        }
        startEndViewModel = new ViewModelProvider(this).get(ZaltaRoStartEndViewModel.class);
        showDay(view);
        startEndViewModel.getValidity().observe(getViewLifecycleOwner(), valid -> {
            changeable = valid && ObjectUtils.isTrue(viewModel.getEditable().getValue());
            onChangeable(changeable);
        });
        startEndViewModel.setZaltaRo(day);
    }

    protected AppDatabase database() {
        return ((DalveNoApplication) requireActivity().getApplication()).getDatabase();
    }

    /** Offers the names of the list's items; the one the user selects is passed on. */
    protected <T extends NamedEntity> void choices(Spinner spinner, LiveData<List<T>> data, Picked<T> picked) {
        data.observe(getViewLifecycleOwner(), items -> {
            List<String> names = new ArrayList<>();
            for (T item : items) {
                names.add(item.getName());
            }
            choices(spinner, items, names, picked);
        });
    }

    protected static <T> void choices(Spinner spinner, List<T> items, List<String> names, Picked<T> picked) {
        spinner.setAdapter(new ArrayAdapter<>(spinner.getContext(), android.R.layout.simple_spinner_dropdown_item, names));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                picked.picked(items.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                picked.picked(null);
            }
        });
    }

    protected static <T extends BaseEntityDTO> T ref(T dto, Long id, String name) {
        dto.setId(id);
        dto.setName(name);
        return dto;
    }
}
