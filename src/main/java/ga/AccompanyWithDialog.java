/*
 * Edits the accompany entries of the day held by the activity-scoped calendar view model. The
 * entries live in a view model scoped to this dialog: it is filled from the day once, the add
 * button appends to it, and long-press deletion goes through it. Each change of that list redraws
 * the rows and writes every entry, deleted ones included, back into the day and the calendar view
 * model. DayDialog calls showDay before the validity observer fires, so the views found there
 * exist when onChangeable shows the add area and requests the team, whose reply fills the team
 * spinner in onResult.
 */
package ga;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.dto.ZaltaRoAccompanyWithDTO;
import com.dalveno.generic.retrofitServiceImpl.RetrofitResponse;
import com.dalveno.generic.retrofitServiceImpl.RetrofitResponseListener;
import com.dalveno.seliconPlus.unicorn.R;

import java.util.ArrayList;
import java.util.List;

import app.home.AccompanyWithListItemBinding;
import app.user.UserRoleSubOrdinateListRequest;
import entity.Shift;
import mapper.AccompanyMapper;
import model.AccompanyItem;
import team.Team;
import util.DialogUtil;
import util.ObjectUtils;
import zaltaro.ZaltaRoAccompanyViewModel;

/**
 * The selected day's accompany entries. While the day may be changed, an entry is added by
 * picking a team member and a shift, and removed by a long press.
 */
public class AccompanyWithDialog extends DayDialog implements RetrofitResponseListener {
    /**
     * Scoped to this dialog, so its list outlives a recreation of the view.
     */
    private ZaltaRoAccompanyViewModel accompanyViewModel;
    private LinearLayout listContainer;
    private View addLayout;
    private Spinner teamSpinner;
    /**
     * The team member and shift last picked in the spinners; null until picked or when nothing is
     * selected.
     */
    private Team member;
    private Shift shift;

    /** The team offered leaves out the field force member whose plan it is. */
    public static AccompanyWithDialog newInstance(UserDTO fieldForce) {
        AccompanyWithDialog dialog = new AccompanyWithDialog();
        Bundle bundle = new Bundle();
        // Without an id the argument is left out, and onResult falls back to -1.
        if (fieldForce != null && fieldForce.getId() != null) {
            bundle.putLong("FIELD_FORCE_ID", fieldForce.getId());
        }
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.accompany_with_dialog, container, false);
    }

    @Override
    protected void showDay(View view) {
        listContainer = view.findViewById(R.id.accompany_list_container);
        addLayout = view.findViewById(R.id.add_layout);
        teamSpinner = view.findViewById(R.id.spinner_team);
        accompanyViewModel = new ViewModelProvider(this).get(ZaltaRoAccompanyViewModel.class);
        // Built from the day only while the list is still unset, so entries edited before a
        // recreation are kept.
        if (accompanyViewModel.getAccompanyList().getValue() == null) {
            accompanyViewModel.setAccompanyList(accompanyViewModel.buildAccompanyList(day));
        }
        accompanyViewModel.getAccompanyList().observe(getViewLifecycleOwner(), this::onAccompanyListChanged);
        // Shift choices come from the view model's LiveData and are refreshed whenever it emits.
        choices(view.findViewById(R.id.spinner_shift), accompanyViewModel.getShiftList(), item -> shift = item);
        view.findViewById(R.id.btn_add).setOnClickListener(v -> addAccompany());
    }

    @Override
    protected void onChangeable(boolean changeable) {
        addLayout.setVisibility(changeable ? View.VISIBLE : View.GONE);
        if (changeable) {
            // The team is fetched only once the day is known to be changeable; the reply arrives
            // in onResult.
            new UserRoleSubOrdinateListRequest(requireContext(), this).request();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(RetrofitResponse response) {
        // Replies that arrive before showDay has found the spinner, or that carry no list, are
        // ignored.
        if (teamSpinner == null || !(response.getData() instanceof List)) {
            return;
        }
        long fieldForceId = requireArguments().getLong("FIELD_FORCE_ID", -1);
        List<Team> team = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (UserDTO user : (List<UserDTO>) response.getData()) {
            // Drops users without an id and the plan's own field force member; for example, ids 5
            // and 7 with field force 7 offer only 5.
            if (user.getId() != null && user.getId() != fieldForceId) {
                Team teamMember = new Team();
                teamMember.setId(user.getId());
                teamMember.setName(user.getName());
                team.add(teamMember);
                names.add(user.getName());
            }
        }
        // Names and team are built in the same order, so spinner position i picks team.get(i).
        choices(teamSpinner, team, names, item -> member = item);
    }

    private void addAccompany() {
        // Nothing is added until both a member and a shift are picked.
        if (member == null || shift == null) {
            return;
        }
        AccompanyItem item = AccompanyMapper.toAccompanyItem(member);
        item.setShiftId(shift.getId());
        item.setShiftName(shift.getName());
        // The list is extended and set again so that the observer redraws the rows and updates the
        // day.
        List<AccompanyItem> list = accompanyViewModel.getAccompanyList().getValue();
        list = list != null ? list : new ArrayList<>();
        list.add(item);
        accompanyViewModel.setAccompanyList(list);
    }

    /** Shows the entries not deleted and puts the whole list into the day. */
    private void onAccompanyListChanged(List<AccompanyItem> items) {
        // Rows are rebuilt from scratch on every change.
        listContainer.removeAllViews();
        if (items == null) {
            return;
        }
        List<ZaltaRoAccompanyWithDTO> dtoList = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            AccompanyItem item = items.get(i);
            ZaltaRoAccompanyWithDTO dto = new ZaltaRoAccompanyWithDTO();
            dto.setId(item.getId());
            dto.setDeleted(item.getDeleted());
            dto.setAccompanyWith(ref(new BaseEntityDTO(), item.getUserId(), item.getName()));
            dto.setShift(ref(new BaseEntityDTO(), item.getShiftId(), item.getShiftName()));
            dtoList.add(dto);
            // Entries marked deleted stay in dtoList for the day but get no row.
            if (ObjectUtils.isNotTrue(item.getDeleted())) {
                AccompanyWithListItemBinding itemBinding = DataBindingUtil.inflate(getLayoutInflater(),
                        R.layout.accompany_with_list_item, listContainer, false);
                itemBinding.setAccompany(dto);
                // An index into the full list, deleted entries included, which is what
                // removeAccompany receives; for example, with entry 0 deleted, the first visible
                // row removes position 1.
                int position = i;
                itemBinding.itemLayout.setOnLongClickListener(v -> {
                    // Checked at press time, so a later change of validity or editability takes
                    // effect without redrawing.
                    if (changeable) {
                        DialogUtil.showDeleteDialog(requireContext(), item.getName(),
                                (dialog, which) -> accompanyViewModel.removeAccompany(position));
                    }
                    return true;
                });
                listContainer.addView(itemBinding.getRoot());
            }
        }
        // The updated day, with every entry, is passed back to the calendar view model.
        day.setAccompanyWithList(dtoList);
        viewModel.setDayData(day);
    }
}
