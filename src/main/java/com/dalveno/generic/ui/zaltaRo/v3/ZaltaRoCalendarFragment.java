/*
 * Shows one month of plans as a horizontal strip of day cells, with the chosen day's details below
 * it: accompanying people, start and end points, route rows with their doctors and chemists, a
 * key-value table and an approval list. It also sends submit, approve, reject and reset requests
 * for that month. A list request is answered in onResult, which passes the data to the
 * activity-scoped ZaltaRoViewModel; the view model's LiveData then drives the render methods
 * through the observers registered in observeData. Edits such as deletions change the DTOs inside
 * the current summary and call setDayData, which re-renders the day. Submit gathers every day's
 * DTOs into one payload. onActivityCreated must run its steps in order: readArguments sets the
 * type that setDefaultCalendar and requestZaltaRoList read.
 */
package com.dalveno.generic.ui.zaltaRo.v3;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b7.ApprovePlanRequest;
import b7.ResetPlanRequest;
import b7.SubmitPlanRequest;
import b7.ZaltaRoListRequest;

import com.dalveno.generic.dto.ApprovePlanDTO;
import com.dalveno.generic.dto.ChemistDTO;
import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.dto.DoctorDegreeDTO;
import com.dalveno.generic.dto.ZaltaRoAccompanyWithDTO;
import com.dalveno.generic.dto.ZaltaRoDTO;
import com.dalveno.generic.dto.ZaltaRoInfoDTO;
import com.dalveno.generic.dto.ZaltaRoStartEndPointDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.response.ZaltaRoListOthers;
import com.dalveno.generic.response.ZaltaRoListV2ResponseData;
import com.dalveno.generic.retrofitServiceImpl.RetrofitErrorResponse;
import com.dalveno.generic.retrofitServiceImpl.RetrofitResponse;
import com.dalveno.generic.retrofitServiceImpl.RetrofitResponseListener;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.unicorn.R;
import com.squareup.picasso.Picasso;

import ga.AccompanyWithDialog;
import ga.FilterDialog;
import ga.RouteManageDialog;
import ga.StartPointDialog;
import ga.ZaltaRoViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import app.home.AccompanyWithListItemBinding;
import app.home.KeyValueTableItemBinding;
import app.home.StartingOrEndPointDoctorOrChemistListItemBinding;
import app.home.ZaltaRoCalendarFragmentBinding;
import app.home.ZaltaRoDoctorOrChemistListItemBinding;
import app.home.ZaltaRoRouteListItemBinding;

import util.CircleTransformation;
import util.DateUtil;
import util.DialogUtil;
import util.ObjectUtils;

import o3.ApprovalListHelper;
import o3.UserIdHelper;

import y2.ZaltaRoSummary;

public class ZaltaRoCalendarFragment extends Fragment implements RetrofitResponseListener {

    /**
     * Set in onCreateView and used by every render method. The row containers are cleared and
     * refilled from it on each emission.
     */
    private ZaltaRoCalendarFragmentBinding binding;
    private ZaltaRoViewModel viewModel;
    /**
     * Captured in onAttach. It is used to inflate rows, resolve colours and build requests, and
     * the dialog helpers check it to only show dialogs when it is an Activity.
     */
    private Context context;

    /**
     * Null until setupDateRecycler runs at the end of onActivityCreated, so renderDayData and
     * updateMonthList test it before use.
     */
    private ZaltaRoCalendarAdapter adapter;

    /**
     * Stays true for the life of this fragment instance. A later onActivityCreated on the same
     * instance therefore keeps the current month and skips the initial list reload.
     */
    private boolean initialized = false;
    /**
     * Gates sendZaltaRoInfo. It is cleared when a list response arrives and when a reload is
     * requested, so one info object is passed on after each load.
     */
    private boolean infoRequested = false;

    /**
     * Held as a field so the adapter receives a single method reference to onDateSelected.
     */
    private final ZaltaRoCalendarAdapter.OnDateSelectListener dateSelectListener = this::onDateSelected;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the activity rather than the fragment, so its data outlives this fragment's
        // view and is shared with anything else using the same activity scope.
        viewModel = new ViewModelProvider(requireActivity()).get(ZaltaRoViewModel.class);
        binding.setViewModel(viewModel);
        // Must come before setDefaultCalendar, which reads the type set here. Type 2 brings its
        // own calendar in the arguments.
        readArguments();
        setDefaultCalendar();
        // Called only after the type, field force id and calendar have been put into the view
        // model.
        viewModel.initialize();
        setupClickListeners();
        // Observers are attached before the first request, so the list data from that request
        // reaches onMonthDataLoaded and renderDayData.
        observeData();
        // Only the first onActivityCreated of this instance loads the month; later ones reuse the
        // view model's data.
        if (!initialized) {
            reloadTourPlans();
        }
        initialized = true;
        // The adapter is created last and replaces any earlier one on the RecyclerView.
        setupDateRecycler();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for the inflating, Picasso, colour and request code, which all take a Context.
        this.context = context;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        // Adds the menu holding the filter action, which onOptionsItemSelected handles.
        inflater.inflate(R.menu.tour_plan_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only the filter action is handled here. Other items return false so the host can handle
        // them.
        if (item.getItemId() == R.id.action_filter) {
            showFilterDialog();
            return true;
        }
        return false;
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned root
        // itself.
        binding = DataBindingUtil.inflate(inflater,
                R.layout.tour_plan_calendar_fragment,
                container,
                false);
        // Gives the layout's binding expressions access to this fragment. The lifecycle owner lets
        // LiveData used in the layout update the views.
        binding.setFragment(this);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // Without this call onCreateOptionsMenu is never invoked and the filter action does not
        // appear.
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        // The host is cast to HomeActivity, so this fragment must be hosted there or onResume
        // throws ClassCastException.
        super.onResume();
        ((HomeActivity) requireActivity()).onFragmentResumed();
    }

    /**
     * Each observer is bound to the view lifecycle owner, so it is removed when the view is
     * destroyed and is not registered twice when the view is rebuilt.
     */
    private void observeData() {
        observeCalendar(viewModel.getCalendar());
        observeZaltaRoInfo(viewModel.getZaltaRoInfo());
        observeDayData(viewModel.getDayData());
        observeZaltaRoList(viewModel.getZaltaRoList());
        observeKeyValues(viewModel.getKeyValues());
        observeApprovalList(viewModel.getApprovalList());
        observeReloadFlag(viewModel.getReloadFlag());
        observeEmptyFlag(viewModel.getEmptyFlag());
        observeDeletable(viewModel.getDeletable());
        observeEditable(viewModel.getEditable());
    }

    private void observeCalendar(LiveData<Calendar> data) {
        data.observe(getViewLifecycleOwner(), calendar -> onCalendarSelected(calendar));
    }

    private void observeDayData(LiveData<ZaltaRoSummary> data) {
        data.observe(getViewLifecycleOwner(), summary -> renderDayData(summary));
    }

    private void observeZaltaRoList(LiveData<List<ZaltaRoSummary>> data) {
        data.observe(getViewLifecycleOwner(), list -> onMonthDataLoaded(list));
    }

    private void observeZaltaRoInfo(LiveData<ZaltaRoInfoDTO> data) {
        data.observe(getViewLifecycleOwner(), dto -> sendZaltaRoInfo(dto));
    }

    private void observeKeyValues(LiveData<Map<String, String>> data) {
        data.observe(getViewLifecycleOwner(), map -> renderKeyValueTable(map));
    }

    private void observeApprovalList(LiveData<ZaltaRoListOthers> data) {
        data.observe(getViewLifecycleOwner(), others -> renderApprovalList(others));
    }

    private void observeReloadFlag(LiveData<Boolean> data) {
        data.observe(getViewLifecycleOwner(), flag -> onReloadRequested(flag));
    }

    private void observeEmptyFlag(LiveData<Boolean> data) {
        data.observe(getViewLifecycleOwner(), flag -> onFlagChanged(flag));
    }

    private void observeDeletable(LiveData<Boolean> data) {
        data.observe(getViewLifecycleOwner(), flag -> onDeletableChanged(flag));
    }

    private void observeEditable(LiveData<Boolean> data) {
        data.observe(getViewLifecycleOwner(), flag -> onEditableChanged(flag));
    }

    private static void onFlagChanged(Boolean flag) {
    }

    /**
     * Re-renders because row long-click permissions are captured when the rows are built: the
     * accompany, start/end point and route rows all take them.
     */
    private void onDeletableChanged(Boolean flag) {
        // The current day data may be null. Each render method then clears its container and adds
        // nothing.
        ZaltaRoSummary summary = viewModel.getDayData().getValue();
        renderAccompanyList(summary);
        renderStartEndPoint(summary, true);
        renderStartEndPoint(summary, false);
        renderZaltaRoList(summary);
    }

    private void onEditableChanged(Boolean flag) {
        // A change to editable re-renders the same rows, because both flags are combined when the
        // long-click handlers are built.
        onDeletableChanged(flag);
    }

    /**
     * The flag is cleared in onReloadRequested and in the list branch of onResult, so each new
     * list or reload lets exactly one info object through.
     */
    private void sendZaltaRoInfo(ZaltaRoInfoDTO dto) {
        // only hand the first received info to the view model until the next reload
        if (!infoRequested) {
            viewModel.loadZaltaRoInfo(dto);
            infoRequested = true;
        }
    }

    private void onReloadRequested(Boolean flag) {
        if (flag) {
            // The flag is cleared before reloading. The follow-up false emission then does
            // nothing, and a later true causes exactly one more reload.
            viewModel.setReloadFlag(false);
            infoRequested = false;
            reloadTourPlans();
        }
    }

    private static void onCalendarSelected(Calendar calendar) {
    }

    private void onMonthDataLoaded(List<ZaltaRoSummary> list) {
        // selectToday marks the selected entry and pushes its day data before updateMonthList
        // hands the list to the adapter and scrolls it.
        selectToday(list);
        updateMonthList(list);
    }

    /**
     * Called by the adapter when a date cell is tapped. The new calendar is a copy of the tapped
     * day's date, so it keeps that day's month and year.
     */
    private void onDateSelected(ZaltaRoSummary summary) {
        // A null summary is ignored, so the selection and day data stay as they were.
        if (summary != null) {
            Calendar tourDate = summary.getDate();
            if (tourDate != null) {
                // update calendar
                viewModel.setSelectedCalendar((Calendar) tourDate.clone());
            }
            // setDayData triggers renderDayData through the day-data observer, which refreshes the
            // cell and every detail section.
            viewModel.setSelectedDay(summary);
            // update day data
            viewModel.setDayData(summary);
        }
    }

    private void renderDayData(ZaltaRoSummary summary) {
        if (adapter != null) {
            // Passes the changed summary to the adapter so that day's cell reflects it.
            adapter.updateItem(summary);
        }
        // All four sections are rebuilt from the same summary, then the filter buttons are derived
        // from it.
        renderAccompanyList(summary);
        renderStartEndPoint(summary, true);
        renderStartEndPoint(summary, false);
        renderZaltaRoList(summary);
        updateFilterState(summary);
    }

    private void renderApprovalList(ZaltaRoListOthers content) {
        // Cleared first so repeated emissions do not stack rows. Null content leaves the approval
        // area empty.
        binding.approvalLayout.approvalListContainer.removeAllViews();
        if (content != null) {
            ApprovalListHelper.populate(context, binding.approvalLayout.approvalListContainer, content.getApprovalList());
        }
    }

    private void renderZaltaRoList(ZaltaRoSummary summary) {
        // Cleared on every render, so rows always match the current summary.
        binding.routeListContainer.removeAllViews();
        if (summary != null) {
            List<ZaltaRoDTO> dtoList = summary.getZaltaRoList();
            if (ObjectUtils.isNotEmpty(dtoList)) {
                // i indexes the full list, including null and deleted entries, and is captured as
                // the row's position for removal. For example, in [A deleted, B] the row for B
                // gets position 1.
                final int MAX = dtoList.size();
                for (int i = 0; i < MAX; i++) {
                    ZaltaRoDTO dto = dtoList.get(i);
                    // Null entries and entries flagged deleted are not shown but stay in the list,
                    // so they are still submitted.
                    if ((dto != null) && (ObjectUtils.isNotTrue(dto.getDeleted()))) {
                        ZaltaRoRouteListItemBinding itemBinding =
                                DataBindingUtil.inflate(LayoutInflater.from(context),
                                        R.layout.tour_plan_rout_list_item,
                                        null, false);
                        itemBinding.setZaltaRo(dto);
                        // The counts are the list sizes. Three doctors and no chemists give the
                        // text "3 Doctors, 0 Chemist".
                        int countD = 0;
                        int countC = 0;
                        if (ObjectUtils.isNotEmpty(dto.getDoctorList())) {
                            countD = dto.getDoctorList().size();
                            for (DoctorDTO doctorDto : dto.getDoctorList()) {
                                if (doctorDto != null) {
                                    addDoctorOrChemistItem(itemBinding.doctorListContainer, doctorDto.getName(),
                                            getDoctorDegreeNames(doctorDto.getDoctorDegreeList()),
                                            doctorDto.getImage(), true);
                                }
                            }
                        }
                        if (ObjectUtils.isNotEmpty(dto.getChemistList())) {
                            countC = dto.getChemistList().size();
                            for (ChemistDTO chemistDto : dto.getChemistList()) {
                                if (chemistDto != null) {
                                    addDoctorOrChemistItem(itemBinding.chemistListContainer, chemistDto.getName(),
                                            chemistDto.getAddress(),
                                            chemistDto.getImage(), false);
                                }
                            }
                        }
                        // A route with no doctors and no chemists has nothing to expand, so the
                        // toggle, count and details are hidden for good.
                        if ((countD == 0) && (countC == 0)) {
                            itemBinding.btnExpand.setVisibility(View.GONE);
                            itemBinding.tvCount.setVisibility(View.GONE);
                            itemBinding.btnCollapse.setVisibility(View.GONE);
                            itemBinding.detailsLayout.setVisibility(View.GONE);
                        }
                        String countText = countD + " Doctors, " + countC + " Chemist";
                        itemBinding.tvCount.setText(countText);
                        // set title and count text
                        int colorTitle = R.color.colorListTitleText;
                        String doctorTitle = "Doctors";
                        int colorCount = R.color.colorListTitleCountText;
                        // Builds titles such as "Doctors (3)", with the title and the count styled
                        // separately by setCountText.
                        setCountText(colorTitle, doctorTitle, colorCount,
                                itemBinding.tvDoctorTitle, countD);
                        String chemistTitle = "Chemist";
                        setCountText(colorTitle, chemistTitle, colorCount,
                                itemBinding.tvChemistTitle, countC);
                        // click listeners
                        itemBinding.btnExpand.setOnClickListener(view -> expandRow(itemBinding, view));
                        // Expand and collapse flip the same four views in opposite directions.
                        // Only one of the two buttons is visible at a time.
                        itemBinding.btnCollapse.setOnClickListener(view -> collapseRow(itemBinding, view));
                        // Read when the row is built and captured by the listener.
                        // onDeletableChanged rebuilds the rows so a change in either flag takes
                        // effect. Both flags must be true.
                        boolean editable = ObjectUtils.isTrue(viewModel.getDeletable().getValue())
                                && ObjectUtils.isTrue(viewModel.getEditable().getValue());
                        // Copied into a local so the lambda can capture the loop index.
                        int position = i;
                        itemBinding.routeLayout.setOnLongClickListener(view -> onZaltaRoLongClick(editable, dto, dtoList, position, summary, view));
                        // A plain tap always opens the route dialog read-only; editing comes from
                        // the route buttons.
                        itemBinding.routeLayout.setOnClickListener(view -> openRouteManageReadOnly(view));
                        binding.routeListContainer.addView(itemBinding.getRoot());
                    }
                }
            }
        }
    }

    /**
     * Same dialog as the route buttons, but opened with editing turned off.
     */
    private void openRouteManageReadOnly(View view) {
        boolean editable = false;
        showRouteManageDialog(editable);
    }

    private void addDoctorOrChemistItem(LinearLayout container,
                                        String name,
                                        String subtitle,
                                        String image,
                                        boolean isDoctor) {
        // Inflated without a parent and then added to the container, so each call appends one row.
        ZaltaRoDoctorOrChemistListItemBinding itemBinding =
                DataBindingUtil.inflate(LayoutInflater.from(context),
                        R.layout.tour_plan_doctor_or_chemist_list_item,
                        null, false);
        // The placeholder matches the row type; a failed load shows the sync-problem drawable.
        int defaultImage = isDoctor ? R.drawable.ic_doctor_new : R.drawable.ic_chemist;
        // Picasso loads asynchronously into ivImage, cropped to a circle by CircleTransformation.
        Picasso.get()
                .load(ObjectUtils.getImageUrl(image))
                .placeholder(defaultImage)
                .error(R.drawable.baseline_sync_problem_24)
                .transform(new CircleTransformation())
                .into(itemBinding.ivImage);
        itemBinding.setName(name);
        itemBinding.setAddress(subtitle);
        container.addView(itemBinding.getRoot());
    }

    /**
     * The parameter named binding shadows the field, so these calls act on the route row and not
     * on the fragment layout.
     */
    private void expandRow(ZaltaRoRouteListItemBinding binding, View view) {
        binding.btnExpand.setVisibility(View.GONE);
        binding.tvCount.setVisibility(View.GONE);
        binding.btnCollapse.setVisibility(View.VISIBLE);
        binding.detailsLayout.setVisibility(View.VISIBLE);
    }

    private void collapseRow(ZaltaRoRouteListItemBinding binding, View view) {
        binding.btnExpand.setVisibility(View.VISIBLE);
        binding.tvCount.setVisibility(View.VISIBLE);
        binding.btnCollapse.setVisibility(View.GONE);
        binding.detailsLayout.setVisibility(View.GONE);
    }

    /**
     * Collects the names of entries that have both a DTO and a degree, skipping the rest. The
     * names are then combined by ObjectUtils.join.
     */
    private String getDoctorDegreeNames(List<DoctorDegreeDTO> dtoList) {
        List<String> degreeNames = new ArrayList<>();
        if (ObjectUtils.isNotEmpty(dtoList)) {
            for (DoctorDegreeDTO dto : dtoList) {
                if ((dto != null) && (dto.getDegree() != null)) {
                    degreeNames.add(dto.getDegree().getName());
                }
            }
        }
        return ObjectUtils.join(degreeNames);
    }


    private void renderStartEndPoint(ZaltaRoSummary summary, boolean isStart) {
        // The same start/end DTO feeds both containers; isStart selects which container and which
        // half of the DTO is shown.
        ViewGroup layout = isStart ? binding.startPointContainer : binding.endPointContainer;
        layout.removeAllViews();
        if (summary != null) {
            ZaltaRoStartEndPointDTO dto = summary.getStartEndPoint();
            if (dto != null) {
                StartingOrEndPointDoctorOrChemistListItemBinding itemBinding =
                        DataBindingUtil.inflate(LayoutInflater.from(context),
                                R.layout.starting_or_end_point_doctor_or_chemist_list_item,
                                null, false);
                // A half counts as found if it has either a doctor or a chemist.
                boolean isStartFound = ((dto.getStartDoctor() != null)
                        || (dto.getStartChemist() != null));
                boolean isEndFound = ((dto.getEndDoctor() != null)
                        || (dto.getEndChemist() != null));
                // Defaults stay in place when the chosen half is empty. A row is still added, with
                // an empty name and the chemist placeholder.
                String name = "";
                String image = "";
                boolean isDoctor = false;
                if (isStart && isStartFound) {
                    // A doctor wins over a chemist when both are set. With only a start chemist,
                    // isDoctor is false and the chemist's name and image are used.
                    isDoctor = dto.getStartDoctor() != null;
                    name = isDoctor ? dto.getStartDoctor().getName() :
                            dto.getStartChemist().getName();
                    image = isDoctor ? dto.getStartDoctor().getImage()
                            : dto.getStartChemist().getImage();
                } else if (!isStart && isEndFound) {
                    isDoctor = dto.getEndDoctor() != null;
                    name = isDoctor ? dto.getEndDoctor().getName() : dto.getEndChemist().getName();
                    image = isDoctor ? dto.getEndDoctor().getImage() : dto.getEndChemist().getImage();
                }
                int defaultImage = isDoctor ? R.drawable.ic_doctor_new : R.drawable.ic_chemist;
                itemBinding.setName(name);
                Picasso.get()
                        .load(ObjectUtils.getImageUrl(image))
                        .placeholder(defaultImage)
                        .error(R.drawable.baseline_sync_problem_24)
                        .transform(new CircleTransformation())
                        .into(itemBinding.ivImage);
                // Captured when the row is built; both flags must be true for the long-click
                // dialog to appear.
                boolean editable = ObjectUtils.isTrue(viewModel.getDeletable().getValue())
                        && ObjectUtils.isTrue(viewModel.getEditable().getValue());
                // name is reassigned above, so it is not effectively final; this copy lets the
                // lambda capture it.
                String title = name;
                itemBinding.itemLayout.setOnLongClickListener(view -> onStartEndPointLongClick(editable, title, isStart, dto, summary, view));
                layout.addView(itemBinding.getRoot());
            }
        }
    }

    private void renderAccompanyList(ZaltaRoSummary summary) {
        binding.accompanyListContainer.removeAllViews();
        // Stays true when the list is null, empty, or holds only null or deleted entries.
        boolean isEmptyList = true;
        if (summary != null) {
            List<ZaltaRoAccompanyWithDTO> dtoList = summary.getAccompanyWithList();
            if (ObjectUtils.isNotEmpty(dtoList)) {
                final int MAX = dtoList.size();
                for (int i = 0; i < MAX; i++) {
                    ZaltaRoAccompanyWithDTO dto = dtoList.get(i);
                    if ((dto != null) && (ObjectUtils.isNotTrue(dto.getDeleted()))) {
                        AccompanyWithListItemBinding itemBinding =
                                DataBindingUtil.inflate(LayoutInflater.from(context),
                                        R.layout.accompany_with_list_item,
                                        null, false);
                        itemBinding.setAccompany(dto);
                        // Both view-model flags must be true, and the value is fixed when the row
                        // is built.
                        boolean deletable = ObjectUtils.isTrue(viewModel.getDeletable().getValue())
                                && ObjectUtils.isTrue(viewModel.getEditable().getValue());
                        // As with routes, the position is the index in the full list, counting
                        // hidden entries.
                        int position = i;
                        itemBinding.itemLayout.setOnLongClickListener(view -> onAccompanyLongClick(deletable, dto, dtoList, position, summary, view));
                        binding.accompanyListContainer.addView(itemBinding.getRoot());
                        isEmptyList = false;
                    }
                }
            }
        }
        // Tells the view model whether any visible accompany row was added.
        viewModel.setAccompanyListEmpty(isEmptyList);
    }

    private void renderKeyValueTable(Map<String, String> content) {
        binding.keyValueContainer.removeAllViews();
        // Rows follow the map's key iteration order, one row per key.
        if (ObjectUtils.isNotEmptyMap(content)) {
            for (String key : content.keySet()) {
                KeyValueTableItemBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                        R.layout.key_value_table_item, null, false);
                itemBinding.setKey(key);
                itemBinding.setValue(content.get(key));
                binding.keyValueContainer.addView(itemBinding.getRoot());
            }
        }
    }

    private void readArguments() {
        // Without arguments the type is 0 and the field force id is null.
        int type = 0;
        Long fieldForceId = null;
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("TYPE", 0);
            // field force id
            if (type == 3) {
                if (bundle.containsKey("FIELD_FORCE_ID")) {
                    fieldForceId = bundle.getLong("FIELD_FORCE_ID");
                }
            }
            // selected calendar
            else if (type == 2) {
                if (bundle.containsKey("CALENDAR_KEY")) {
                    Calendar calendar = (Calendar) bundle.getSerializable("CALENDAR_KEY");
                    viewModel.setCalendar(calendar);
                }
            }
        }
        // Always written, so any type other than 3 sets the field force id to null in the view
        // model.
        viewModel.setType(type);
        viewModel.setFieldForceId(fieldForceId);
    }

    private void reloadTourPlans() {
        // Clears the old data first so stale days are not shown while the new list loads.
        viewModel.clearData();
        requestZaltaRoList();
    }

    private void setupClickListeners() {
        binding.approveRejectLayout.btnApprove.setOnClickListener(view -> onApproveClick(view));
        binding.approveRejectLayout.btnReject.setOnClickListener(view -> onRejectClick(view));
        binding.btnReset.setOnClickListener(view -> onResetClick(view));
        binding.btnSubmit.setOnClickListener(view -> onSubmitClick(view));
        binding.btnStartPoint.setOnClickListener(view -> onStartPointClick(view));
        binding.btnEndPoint.setOnClickListener(view -> onEndPointClick(view));
        binding.btnEditStartPoint.setOnClickListener(view -> onStartPointEditClick(view));
        binding.btnEditEndPoint.setOnClickListener(view -> onEndPointEditClick(view));
        binding.btnAccompanyWith.setOnClickListener(view -> onAccompanyClick(view));
        binding.btnAddAccompanyWith.setOnClickListener(view -> onAccompanyAddClick(view));
        binding.btnRouteManage.setOnClickListener(view -> openRouteManage(view));
        binding.btnAddRoute.setOnClickListener(view -> openRouteManageFromButton(view));
        // filters
        binding.btnPendingOn.setOnClickListener(view -> onPendingOnClick(view));
        binding.btnPendingOff.setOnClickListener(view -> onPendingOffClick(view));
        binding.btnApprovedOn.setOnClickListener(view -> onApprovedOnClick(view));
        binding.btnApprovedOff.setOnClickListener(view -> onApprovedOffClick(view));
        binding.btnRejectedOn.setOnClickListener(view -> onRejectedOnClick(view));
        binding.btnRejectedOff.setOnClickListener(view -> onRejectedOffClick(view));
    }

    private void openRouteManageFromButton(View view) {
        boolean editable = true;
        showRouteManageDialog(editable);
    }

    private void onPendingOnClick(View view) {
        viewModel.setPendingFilter(true);
    }

    private void onPendingOffClick(View view) {
        viewModel.setPendingFilter(false);
    }

    private void onApprovedOnClick(View view) {
        viewModel.setApprovedFilter(true);
    }

    private void onApprovedOffClick(View view) {
        viewModel.setApprovedFilter(false);
    }

    private void onRejectedOnClick(View view) {
        viewModel.setRejectedFilter(true);
    }

    private void onRejectedOffClick(View view) {
        viewModel.setRejectedFilter(false);
    }

    private void onApproveClick(View view) {
        approvePlan();
    }

    private void onRejectClick(View view) {
        rejectPlan();
    }

    private void onResetClick(View view) {
        resetPlan();
    }

    private void onSubmitClick(View view) {
        submitZaltaRo();
    }

    /**
     * Adding and editing a point open the same dialog; the boolean picks start or end.
     */
    private void onStartPointClick(View view) {
        showStartPointDialog(true);
    }

    private void onEndPointClick(View view) {
        showStartPointDialog(false);
    }

    private void onStartPointEditClick(View view) {
        showStartPointDialog(true);
    }

    private void onEndPointEditClick(View view) {
        showStartPointDialog(false);
    }

    /**
     * Both accompany buttons open the same dialog.
     */
    private void onAccompanyClick(View view) {
        showAccompanyWithDialog();
    }

    private void onAccompanyAddClick(View view) {
        showAccompanyWithDialog();
    }

    /**
     * The route buttons open the dialog editable, unlike a tap on a route row.
     */
    private void openRouteManage(View view) {
        boolean editable = true;
        showRouteManageDialog(editable);
    }

    private void setDefaultCalendar() {
        // Runs only on the first creation and not for type 2, which supplied its own calendar.
        if ((!initialized) && (viewModel.getType() != 2)) {
            Calendar calendar = Calendar.getInstance();
            int firstDayOfMonth = 1;
            // Moves today to day 1 of the current month and keeps the time of day; 15 March
            // becomes 1 March.
            calendar.set(Calendar.DAY_OF_MONTH, firstDayOfMonth);
            viewModel.setCalendar(calendar);
        }
    }

    /**
     * Shared by approve and reject. The month and year come from the view model's calendar, and
     * the flag is sent both in the DTO and to execute.
     */
    private void requestApprovePlan(Boolean approved) {
        ApprovePlanDTO dto = new ApprovePlanDTO();
        // set calendar
        Calendar calendar = viewModel.getCalendar().getValue();
        if (calendar != null) {
            // Calendar.MONTH counts from 0, so January (0) is sent as 1. A null calendar leaves
            // the month and year unset.
            dto.setMonth(calendar.get(Calendar.MONTH) + 1);
            dto.setYear(calendar.get(Calendar.YEAR));
        }
        UserDTO userDTO = new UserDTO();
        // Prefers the view model's user id and falls back to UserIdHelper when it is null.
        userDTO.setId(viewModel.getUserId() != null ? viewModel.getUserId() : UserIdHelper.getUserId(context));
        dto.setUser(userDTO);
        dto.setApproved(approved);
        ApprovePlanRequest request = new ApprovePlanRequest(context, this);
        request.execute(dto, approved);
    }

    /**
     * Builds the same month and user payload as approve, without the approved flag.
     */
    private void requestResetPlan() {
        ApprovePlanDTO dto = new ApprovePlanDTO();
        // set calendar
        Calendar calendar = viewModel.getCalendar().getValue();
        if (calendar != null) {
            dto.setMonth(calendar.get(Calendar.MONTH) + 1);
            dto.setYear(calendar.get(Calendar.YEAR));
        }
        UserDTO userDTO = new UserDTO();
        userDTO.setId(viewModel.getUserId() != null ? viewModel.getUserId() : UserIdHelper.getUserId(context));
        dto.setUser(userDTO);
        ResetPlanRequest request = new ResetPlanRequest(context, this);
        request.execute(dto);
    }

    private void approvePlan() {
        requestApprovePlan(true);
    }

    private void rejectPlan() {
        requestApprovePlan(false);
    }

    private void resetPlan() {
        requestResetPlan();
    }

    private void submitZaltaRo() {
        submitZaltaRoInfo();
    }

    private void submitZaltaRoInfo() {
        // Sends the whole month as one payload built by buildZaltaRoInfo.
        new SubmitPlanRequest(context, this).execute(buildZaltaRoInfo());
    }

    /**
     * Results are dispatched by request tag. A RetrofitErrorResponse payload is turned into an exception only
     * to jump to the catch, so failures are only logged and no dialog is shown.
     */
    @Override
    public void onResult(RetrofitResponse response) {
        // A null response is ignored.
        if (response == null) {
            return;
        }
        // Each branch is chosen by comparing the response's request code with a request class's
        // TAG; unknown codes are ignored.
        if (ObjectUtils.isEqual(response.getRequestCode(), ZaltaRoListRequest.TAG)) {
            try {
                if (response.getData() instanceof RetrofitErrorResponse) {
                    throw new Exception();
                }
                // A wrong payload type throws ClassCastException, which the same catch swallows.
                ZaltaRoListV2ResponseData content = (ZaltaRoListV2ResponseData) response.getData();
                // Cleared before the data reaches the view model, so the next info emission is
                // passed on by sendZaltaRoInfo.
                infoRequested = false;
                viewModel.setResponseData(content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (ObjectUtils.isEqual(response.getRequestCode(), SubmitPlanRequest.TAG)) {
            try {
                if (response.getData() instanceof RetrofitErrorResponse) {
                    throw new Exception();
                }
                DialogUtil.showMessageDialog(context,
                        binding.getRoot(),
                        R.string.dialog_title_success,
                        R.string.submit_successful);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (ObjectUtils.isEqual(response.getRequestCode(), ApprovePlanRequest.TAG)) {
            try {
                if (response.getData() instanceof RetrofitErrorResponse) {
                    throw new Exception();
                }
                Boolean content = (Boolean) response.getData();
                // true shows the approve message, false the reject message, and null or any other
                // value the generic success message.
                int message = ObjectUtils.isTrue(content) ? R.string.approve_successful : (ObjectUtils.isFalse(content) ? R.string.reject_successful : R.string.operation_successful);
                DialogUtil.showMessageDialog(context,
                        binding.getRoot(),
                        R.string.dialog_title_success,
                        message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (ObjectUtils.isEqual(response.getRequestCode(), ResetPlanRequest.TAG)) {
            try {
                if (response.getData() instanceof RetrofitErrorResponse) {
                    throw new Exception();
                }
                DialogUtil.showMessageDialog(context,
                        binding.getRoot(),
                        R.string.dialog_title_success,
                        R.string.reset_successful);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void requestZaltaRoList() {
        ZaltaRoListRequest request = new ZaltaRoListRequest(context, this);
        request.setUserId(viewModel.getUserId());
        // The request type is always 2. The list type is 2 only for type 2 and 1 otherwise.
        request.setRequestType(2);
        request.setListType(viewModel.getType() != 2 ? 1 : 2);
        // Uses the current calendar value, so reloads fetch whichever month is selected.
        request.setCalendar(viewModel.getCalendar().getValue());
        request.request();
    }

    private void showAccompanyWithDialog() {
        // Dialogs are only shown when the context is an Activity. They go through the child
        // fragment manager, so they belong to this fragment.
        if (context instanceof Activity) {
            String fTag = "Accompany With";
            FragmentTransaction fTransaction = getChildFragmentManager().beginTransaction();
            // The dialog receives the view model's field force.
            AccompanyWithDialog accompanyWithDialog = AccompanyWithDialog.newInstance(viewModel.getFieldForce());
            accompanyWithDialog.show(fTransaction, fTag);
        }
    }

    private void showFilterDialog() {
        // Unlike the other dialogs, the filter dialog has no Activity check.
        String fTag = "filter";
        FragmentTransaction fTransaction = getChildFragmentManager().beginTransaction();
        FilterDialog filterDialog = FilterDialog.newInstance();
        filterDialog.show(fTransaction, fTag);
    }

    private void showRouteManageDialog(boolean editable) {
        if (context instanceof Activity) {
            // One tag serves both editable and read-only route dialogs.
            String fTag = "Route Manage";
            FragmentTransaction fTransaction = getChildFragmentManager().beginTransaction();
            RouteManageDialog dialog = RouteManageDialog.newInstance(viewModel.getFieldForce(), editable);
            dialog.show(fTransaction, fTag);
        }
    }

    private void showStartPointDialog(boolean isStartPoint) {
        if (context instanceof Activity) {
            // The start and end dialogs share this tag; isStartPoint tells them apart.
            String fTag = "Start Point";
            FragmentTransaction fTransaction = getChildFragmentManager().beginTransaction();
            StartPointDialog dialog = StartPointDialog.newInstance(viewModel.getFieldForce(), isStartPoint);
            dialog.show(fTransaction, fTag);
        }
    }

    private void updateMonthList(List<ZaltaRoSummary> list) {
        if (adapter != null) {
            // The list is handed to the adapter before the scroll is queued, so the scroll target
            // exists.
            adapter.setList(list);
            Calendar calendar = Calendar.getInstance();
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Scrolls to four days before today so today sits a few cells in from the left edge.
            // On the 10th the index is 6; on days 1 to 4 it is 0.
            int dayIndex = day > 4 ? day - 4 : 0;
            calendar.set(Calendar.DAY_OF_MONTH, day);
            // The selected calendar is set to today's date and time, whichever month the list
            // covers.
            viewModel.setSelectedCalendar(calendar);
            scrollToDate(dayIndex);
        }
    }

    /**
     * Picks today's entry by index when the list is the month of today, one entry per day starting
     * at index 0; on the 15th it reads index 14. Another month opens on its first day. Every entry
     * must be non-null because each one gets setSelected. Exactly one entry ends up selected.
     */
    private void selectToday(List<ZaltaRoSummary> list) {
        if (list != null) {
            Calendar calendar = Calendar.getInstance();
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // The day is read before moving to day 1, and the first-of-month calendar is compared
            // with the list's first entry.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            int dayIndex = DateUtil.isSameDay(list.get(0).getDate(), calendar) ? day - 1 : 0;
            ZaltaRoSummary todaySummary = list.get(dayIndex);
            viewModel.setSelectedDay(todaySummary);
            // update day data
            viewModel.setDayData(todaySummary);
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setSelected(dayIndex == i);
            }
            // The adapter is told the same index that was set on the entries.
            adapter.setSelectedPosition(dayIndex);
        }
    }

    private void setupDateRecycler() {
        // Day cells scroll horizontally, left to right.
        LinearLayoutManager manager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        binding.rvDates.setLayoutManager(manager);
        adapter = new ZaltaRoCalendarAdapter(context, dateSelectListener);
        binding.rvDates.setAdapter(adapter);
    }

    private void scrollToDate(final int position) {
        if (adapter.getItemCount() >= position) {
            // Posted so the scroll runs after the RecyclerView has processed the new list. Offset
            // 0 puts the target cell at the left edge.
            binding.rvDates.post(new Runnable() {
                @Override
                public void run() {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) binding.rvDates.getLayoutManager();
                    if (layoutManager != null) {
                        layoutManager.scrollToPositionWithOffset(position, 0);
                    }
                }
            });
        }
    }

    private void updateFilterState(ZaltaRoSummary summary) {
        if (summary != null) {
            // Pending turns on when the accompany list has any entries, including ones flagged
            // deleted. Approved and rejected follow the summary's flags, and null counts as false.
            viewModel.setPendingFilter(ObjectUtils.isNotEmpty(summary.getAccompanyWithList()));
            viewModel.setApprovedFilter(ObjectUtils.isTrue(summary.getApproved()));
            viewModel.setRejectedFilter(ObjectUtils.isTrue(summary.getRejected()));
        }
    }

    /**
     * Produces text such as "Doctors (3)", with the title at 1.1x size in colorTitle and the
     * bracketed count at 0.9x size in colorCount. A null TextView is skipped.
     */
    private void setCountText(int colorTitle, String title, int colorCount, TextView textView, int count) {
        if (textView != null) {
            String countString = "" + count;
            SpannableStringBuilder span = new SpannableStringBuilder();
            // title
            if (ObjectUtils.hasText(title)) {
                SpannableString titleString = new SpannableString(title);
                // Span flags of 0 are used for both spans.
                titleString.setSpan(new RelativeSizeSpan(1.1f), 0, title.length(), 0);
                titleString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorTitle)),
                        0, title.length(), 0);
                span.append(titleString);
            }
            // count
            if (ObjectUtils.hasText(countString)) {
                span.append(" ");
                String cString = "(" + countString + ")";
                SpannableString spanString = new SpannableString(cString);
                spanString.setSpan(new RelativeSizeSpan(0.9f), 0, cString.length(), 0);
                spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorCount)),
                        0, cString.length(), 0);
                span.append(spanString);
            }
            textView.setText(span);
        }
    }


    /**
     * Walks every day in the month list and stamps each route, accompany and start/end DTO with
     * that day's formatted date and the user. It changes the DTOs in place and then collects them.
     * Entries flagged deleted are included, so the server receives the deletions.
     */
    private ZaltaRoInfoDTO buildZaltaRoInfo() {
        ZaltaRoInfoDTO dto = new ZaltaRoInfoDTO();
        // user
        UserDTO userDTO = new UserDTO();
        // One UserDTO instance is shared by every collected item.
        userDTO.setId(viewModel.getUserId() != null ? viewModel.getUserId() : UserIdHelper.getUserId(context));
        // tour plan list, accompany list and start end point list
        List<ZaltaRoDTO> tpDtoList = new ArrayList<>();
        List<ZaltaRoAccompanyWithDTO> awDtoList = new ArrayList<>();
        List<ZaltaRoStartEndPointDTO> sepDtoList = new ArrayList<>();
        // Reads the month list currently held by the view model, not just the selected day.
        List<ZaltaRoSummary> list = viewModel.getZaltaRoList().getValue();
        if (ObjectUtils.isNotEmpty(list)) {
            for (ZaltaRoSummary summary : list) {
                if (summary != null) {
                    // tour plans
                    List<ZaltaRoDTO> tpList = summary.getZaltaRoList();
                    List<ZaltaRoAccompanyWithDTO> aList = summary.getAccompanyWithList();
                    if (ObjectUtils.isNotEmpty(tpList)) {
                        for (ZaltaRoDTO tpDto : tpList) {
                            if (tpDto != null) {
                                tpDto.setTourDate(DateUtil.formatDate(summary.getDate()));
                                tpDto.setUser(userDTO);
                                tpDtoList.add(tpDto);
                            }
                        }
                    }
                    // accompany with
                    if (ObjectUtils.isNotEmpty(aList)) {
                        for (ZaltaRoAccompanyWithDTO awDto : aList) {
                            if (awDto != null) {
                                awDto.setTourDate(DateUtil.formatDate(summary.getDate()));
                                awDto.setUser(userDTO);
                                awDtoList.add(awDto);
                            }
                        }
                    }
                    // start end point list
                    if (summary.getStartEndPoint() != null) {
                        // The start/end DTO is sent even when both halves were cleared by
                        // removeStartEndPointConfirmed.
                        ZaltaRoStartEndPointDTO sepDto = summary.getStartEndPoint();
                        sepDto.setTourDate(DateUtil.formatDate(summary.getDate()));
                        sepDto.setUser(userDTO);
                        sepDtoList.add(sepDto);
                    }
                }
            }
        }
        dto.setZaltaRoList(tpDtoList);
        dto.setAccompanyWithList(awDtoList);
        dto.setStartEndPointList(sepDtoList);
        return dto;
    }

    // region dialogs

    private boolean onZaltaRoLongClick(boolean editable, ZaltaRoDTO dto, final List<ZaltaRoDTO> dtoList, final int position, ZaltaRoSummary summary, View v) {
        // When not editable no dialog appears. Returning true still consumes the long press, so
        // the row's plain click does not also fire.
        if (editable) {
            // The dialog shows the market name, or an empty string when there is none.
            String marketName = "";
            if ((dto.getMarket() != null) && (ObjectUtils.hasText(dto.getMarket().getName()))) {
                marketName = dto.getMarket().getName();
            }
            // show dialog
            DialogUtil.showDeleteDialog(context,
                    marketName,
                    (dialog, which) -> deleteZaltaRoConfirmed(dto, dtoList, position, summary, dialog, which));
        }
        return true;
    }

    /**
     * An item with no id is taken out of the list entirely. A saved item stays in the list and is
     * only flagged deleted, so it is still sent by buildZaltaRoInfo. setDayData re-renders, so
     * the rows get fresh positions after a removal.
     */
    private void deleteZaltaRoConfirmed(ZaltaRoDTO dto, final List<ZaltaRoDTO> dtoList, final int position, ZaltaRoSummary summary, DialogInterface dialog, int which) {
        if (dto.getId() == null) {
            dtoList.remove(position);
        } else {
            dto.setDeleted(true);
        }
        // Writing the list back and calling setDayData re-renders the day, rebuilding rows and
        // positions.
        summary.setZaltaRoList(dtoList);
        viewModel.setDayData(summary);
    }

    private boolean onAccompanyLongClick(boolean editable, ZaltaRoAccompanyWithDTO dto, final List<ZaltaRoAccompanyWithDTO> list, final int position, ZaltaRoSummary summary, View v) {
        // Same gating as route rows; the dialog shows the accompanying person's name when present.
        if (editable) {
            String accompanyName = "";
            if ((dto.getAccompanyWith() != null) && (ObjectUtils.hasText(dto.getAccompanyWith().getName()))) {
                accompanyName = dto.getAccompanyWith().getName();
            }
            // show dialog
            DialogUtil.showDeleteDialog(context,
                    accompanyName,
                    (dialog, which) -> deleteAccompanyConfirmed(dto, list, position, summary, dialog, which));
        }
        return true;
    }

    private void deleteAccompanyConfirmed(ZaltaRoAccompanyWithDTO dto, final List<ZaltaRoAccompanyWithDTO> list, int position, ZaltaRoSummary summary, DialogInterface dialog, int which) {
        // Follows the same rule as routes: unsaved entries are removed, saved ones are flagged
        // deleted so the deletion is submitted.
        if (dto.getId() == null) {
            list.remove(position);
        } else {
            dto.setDeleted(true);
        }
        // setDayData re-renders, so the accompany rows and their positions are rebuilt.
        summary.setAccompanyWithList(list);
        viewModel.setDayData(summary);
    }

    /**
     * The title is the name shown on the row, captured when the row was built.
     */
    private boolean onStartEndPointLongClick(boolean editable, String title, boolean isStartPoint, ZaltaRoStartEndPointDTO dto, ZaltaRoSummary summary, View v) {
        if (editable) {
            DialogUtil.showDeleteDialog(context,
                    title,
                    (dialog, which) -> removeStartEndPointConfirmed(isStartPoint, dto, summary, dialog, which));
        }
        return true;
    }

    private void removeStartEndPointConfirmed(boolean isStartPoint, ZaltaRoStartEndPointDTO dto, ZaltaRoSummary summary, DialogInterface dialog, int which) {
        // Clears both the doctor and the chemist of the chosen half, leaving the other half as it
        // is.
        if (isStartPoint) {
            dto.setStartDoctor(null);
            dto.setStartChemist(null);
        } else {
            dto.setEndDoctor(null);
            dto.setEndChemist(null);
        }
        // The same DTO stays attached to the summary; setDayData re-renders both point rows.
        summary.setStartEndPoint(dto);
        viewModel.setDayData(summary);
    }

    // endregion
}
