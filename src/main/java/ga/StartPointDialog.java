/*
 * Lets the user pick the selected day's start or end point from the doctors and chemists of a
 * chosen market, depending on the IS_START_POINT argument. The day's current points seed a
 * dialog-scoped accompany view model, so picking one side keeps the other. A pick builds a fresh
 * start/end DTO and posts it to that view model. Its observer writes the DTO into the day,
 * republishes the day data, and dismisses the dialog. Picks are ignored while the day is not
 * changeable.
 */
package ga;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.dto.ChemistDTO;
import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.dto.ZaltaRoStartEndPointDTO;
import com.dalveno.seliconPlus.unicorn.R;

import java.util.List;

import app.home.StartingOrEndPointDoctorOrChemistListItemBinding;
import dao.MarketDao;
import entity.NamedEntity;
import zaltaro.ZaltaRoAccompanyViewModel;

/**
 * Picks the selected day's start or end point: a doctor of the chosen market, or a chemist.
 */
public class StartPointDialog extends DayDialog {
    private ZaltaRoAccompanyViewModel accompanyViewModel;

    public static StartPointDialog newInstance(UserDTO fieldForce, boolean isStartPoint) {
        StartPointDialog dialog = new StartPointDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_START_POINT", isStartPoint);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.start_point_dialog, container, false);
    }

    @Override
    protected void showDay(View view) {
        accompanyViewModel = new ViewModelProvider(this).get(ZaltaRoAccompanyViewModel.class);
        ZaltaRoStartEndPointDTO point = day.getStartEndPoint();
        // All four values are seeded so the DTO built in pick carries the untouched side over
        // unchanged.
        if (point != null) {
            accompanyViewModel.setStartDoctor(point.getStartDoctor());
            accompanyViewModel.setStartChemist(point.getStartChemist());
            accompanyViewModel.setEndDoctor(point.getEndDoctor());
            accompanyViewModel.setEndChemist(point.getEndChemist());
        }
        // The whole content is hidden when the start/end view model says start and end points are
        // not shown.
        view.setVisibility(startEndViewModel.isShowStartEndPoint() ? View.VISIBLE : View.GONE);
        choices(view.findViewById(R.id.spinner_market), MarketDao.getInstance(database()).getAll(),
                market -> accompanyViewModel.loadStartEndPoint(market != null ? market.getId() : null));
        LinearLayout doctors = view.findViewById(R.id.doctor_list_container);
        LinearLayout chemists = view.findViewById(R.id.chemist_list_container);
        // Observers are bound to the view lifecycle and rebuild their container on each new list.
        accompanyViewModel.getDoctorList().observe(getViewLifecycleOwner(), list -> showPoints(doctors, list, true));
        accompanyViewModel.getChemistList().observe(getViewLifecycleOwner(), list -> showPoints(chemists, list, false));
        accompanyViewModel.getStartEndPoint().observe(getViewLifecycleOwner(), this::onStartEndPointChanged);
    }

    private void showPoints(LinearLayout container, List<? extends NamedEntity> list, boolean isDoctor) {
        // Clearing first makes a new market's list replace the old rows instead of adding to them.
        container.removeAllViews();
        for (NamedEntity point : list) {
            StartingOrEndPointDoctorOrChemistListItemBinding itemBinding = DataBindingUtil.inflate(getLayoutInflater(),
                    R.layout.starting_or_end_point_doctor_or_chemist_list_item, container, false);
            itemBinding.setName(point.getName());
            itemBinding.ivImage.setImageResource(isDoctor ? R.drawable.ic_doctor_new : R.drawable.ic_chemist);
            itemBinding.itemLayout.setOnClickListener(v -> pick(point, isDoctor));
            container.addView(itemBinding.getRoot());
        }
    }

    private void pick(NamedEntity point, boolean isDoctor) {
        // Rows stay visible and tappable, but a pick does nothing unless the day is changeable.
        if (!changeable) {
            return;
        }
        // Exactly one of doctor and chemist is non-null, so picking a chemist also clears a doctor
        // set earlier for the same side.
        DoctorDTO doctor = isDoctor ? ref(new DoctorDTO(), point.getId(), point.getName()) : null;
        ChemistDTO chemist = isDoctor ? null : ref(new ChemistDTO(), point.getId(), point.getName());
        if (requireArguments().getBoolean("IS_START_POINT")) {
            accompanyViewModel.setStartDoctor(doctor);
            accompanyViewModel.setStartChemist(chemist);
        } else {
            accompanyViewModel.setEndDoctor(doctor);
            accompanyViewModel.setEndChemist(chemist);
        }
        // A new DTO is built from all four current values, so both sides are published together.
        ZaltaRoStartEndPointDTO dto = new ZaltaRoStartEndPointDTO();
        dto.setStartDoctor(accompanyViewModel.getStartDoctor());
        dto.setStartChemist(accompanyViewModel.getStartChemist());
        dto.setEndDoctor(accompanyViewModel.getEndDoctor());
        dto.setEndChemist(accompanyViewModel.getEndChemist());
        accompanyViewModel.setStartEndPoint(dto);
    }

    private void onStartEndPointChanged(ZaltaRoStartEndPointDTO point) {
        // A null value neither changes the day nor closes the dialog; each non-null point is saved
        // and then the dialog dismisses.
        if (point != null) {
            day.setStartEndPoint(point);
            viewModel.setDayData(day);
            dismiss();
        }
    }
}
