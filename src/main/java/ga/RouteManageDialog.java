/*
 * Lists the selected day's routes and, when allowed, adds new ones built from four spinner choices
 * and a note. Each change, whether an added row or an edit the adapter reports on existing rows,
 * goes through onRoutesChanged. That method prunes the list and republishes the whole day to the
 * shared view model's day data. The adapter starts unchangeable. onChangeable later switches it
 * and shows the add form, and it relies on the adapter and add layout that showDay assigns, so it
 * must run after showDay.
 */
package ga;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.dto.ZaltaRoDTO;
import com.dalveno.seliconPlus.unicorn.R;

import java.util.Iterator;
import java.util.List;

import dao.MarketDao;
import entity.NamedEntity;
import util.ObjectUtils;
import zaltaro.ZaltaRoAdapter;
import zaltaro.ZaltaRoDetailsViewModel;

/**
 * The selected day's routes. Opened editable and while the day may be changed, a route is added
 * from a market, shift, tour type, purpose and note, and a long press deletes or restores one:
 * a saved route stays flagged deleted so the next submit deletes it, an unsaved one is dropped.
 */
public class RouteManageDialog extends DayDialog {
    private ZaltaRoAdapter adapter;
    private ZaltaRoDetailsViewModel detailsViewModel;
    private View addLayout;

    public static RouteManageDialog newInstance(UserDTO fieldForce, boolean editable) {
        RouteManageDialog dialog = new RouteManageDialog();
        Bundle bundle = new Bundle();
        // Kept in the fragment arguments so it survives recreation; showDay and onChangeable read
        // it back from there.
        bundle.putBoolean("EDITABLE", editable);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.route_manage_dialog, container, false);
    }

    @Override
    protected void showDay(View view) {
        addLayout = view.findViewById(R.id.add_layout);
        adapter = new ZaltaRoAdapter(requireActivity());
        adapter.setTourDate(day.getDate());
        adapter.setEditMode(requireArguments().getBoolean("EDITABLE"));
        // Rows start locked; onChangeable is what unlocks them.
        adapter.setChangeable(false);
        adapter.setTourPlans(day.getZaltaRoList());
        // Edits the adapter signals on existing rows, such as toggling a route's deleted flag,
        // arrive here. Inserts do not, which is why addRoute calls onRoutesChanged itself.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                onRoutesChanged();
            }
        });
        RecyclerView routes = view.findViewById(R.id.rv_routes);
        routes.setLayoutManager(new LinearLayoutManager(requireContext()));
        routes.setAdapter(adapter);
        // Scoped to this dialog, so the spinner choices and note last only as long as the dialog.
        detailsViewModel = new ViewModelProvider(this).get(ZaltaRoDetailsViewModel.class);
        // Each spinner's selection is passed to the matching setter on the details view model,
        // where addRoute reads it back.
        choices(view.findViewById(R.id.spinner_market), MarketDao.getInstance(database()).getAll(), detailsViewModel::setMarket);
        choices(view.findViewById(R.id.spinner_shift), detailsViewModel.getShiftList(), detailsViewModel::setShift);
        choices(view.findViewById(R.id.spinner_tour_type), detailsViewModel.getTourTypeList(), detailsViewModel::setTourType);
        choices(view.findViewById(R.id.spinner_purpose), detailsViewModel.getPurposeList(), detailsViewModel::setPurpose);
        EditText note = view.findViewById(R.id.et_note);
        view.findViewById(R.id.btn_add).setOnClickListener(v -> addRoute(note));
    }

    @Override
    protected void onChangeable(boolean changeable) {
        adapter.setChangeable(changeable);
        // The add form is visible only when the day can be changed and the dialog was also opened
        // editable.
        addLayout.setVisibility(changeable && requireArguments().getBoolean("EDITABLE") ? View.VISIBLE : View.GONE);
    }

    private void addRoute(EditText note) {
        // A route needs a market. The shift, tour type and purpose may be unset, and ref turns
        // those into null references.
        if (detailsViewModel.getMarketLive().getValue() == null) {
            return;
        }
        detailsViewModel.setNote(note.getText().toString());
        ZaltaRoDTO dto = new ZaltaRoDTO();
        dto.setMarket(ref(detailsViewModel.getMarketLive().getValue()));
        dto.setShift(ref(detailsViewModel.getShiftLive().getValue()));
        dto.setTourType(ref(detailsViewModel.getTourTypeLive().getValue()));
        dto.setTourPurpose(ref(detailsViewModel.getPurposeLive().getValue()));
        dto.setNote(detailsViewModel.getNoteLive().get());
        // The route is appended to the same list the adapter was given, so the new row's position
        // is the last index. For example, 3 existing routes give size 4 and position 3.
        day.getZaltaRoList().add(dto);
        note.setText("");
        adapter.notifyItemInserted(day.getZaltaRoList().size() - 1);
        // notifyItemInserted does not reach the range-changed observer, so the day is republished
        // here explicitly.
        onRoutesChanged();
    }

    /** Drops deleted routes never saved and puts the routes into the day. */
    private void onRoutesChanged() {
        List<ZaltaRoDTO> list = day.getZaltaRoList();
        boolean removed = false;
        // The iterator's own remove is used so the list can shrink while it is being walked.
        for (Iterator<ZaltaRoDTO> iterator = list.iterator(); iterator.hasNext(); ) {
            ZaltaRoDTO dto = iterator.next();
            // A null id means the route was never saved, so a deleted flag simply drops it. Saved
            // routes keep the flag and stay in the list.
            if (dto.getId() == null && ObjectUtils.isTrue(dto.getDeleted())) {
                iterator.remove();
                removed = true;
            }
        }
        if (removed) {
            // The adapter is reset only after a removal, because positions have shifted; otherwise
            // its rows still match the list.
            adapter.setTourPlans(list);
        }
        // The day is published on every change, even when nothing was removed.
        viewModel.setDayData(day);
    }

    private static BaseEntityDTO ref(NamedEntity entity) {
        // A missing choice gives a null reference; otherwise a new base entity carries only the id
        // and name.
        return entity == null ? null : ref(new BaseEntityDTO(), entity.getId(), entity.getName());
    }
}
