/*
 * Runs the home dashboard screen. It builds the header menu, the quick actions, the to-do, DCR,
 * prescriber and order count rows, and the attendance, location and status text from LiveData held
 * by DashboardViewModel. Setup happens in onActivityCreated, which needs the binding inflated in
 * onCreateView and the host casts made in onAttach; it wires the listeners, starts the observers,
 * runs one refresh and schedules a periodic WorkManager sync. Count values arrive as
 * comma-separated strings inside DashboardItem lists; a value that fails to parse is printed and
 * treated as zero. Network replies all return to onResult, which chains the logout steps (device
 * token, then user action, then a host refresh) and stores today's attendance, while each resume
 * re-checks the background location permission.
 */
package com.dalveno.generic.ui.dashboard;

import viewmodel.SharedViewModel;
import viewmodel.DashboardViewModel;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.OrganizationDTO;
import com.dalveno.generic.dto.UserAttendanceDTO;
import com.dalveno.generic.retrofitServiceImpl.RetrofitErrorResponse;
import com.dalveno.generic.retrofitServiceImpl.RetrofitResponse;
import com.dalveno.generic.retrofitServiceImpl.RetrofitResponseListener;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.workmanager.DashboardApiWorker;
import com.dalveno.seliconPlus.unicorn.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.squareup.picasso.Picasso;

import data.DashboardItem;

import callback.Refreshable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import databinding.ToDoListItemBinding;
import databinding.DashboardListItemBinding;
import databinding.DashboardOrderCountItemBinding;
import databinding.DashboardPrescriberCountItemBinding;
import app.home.FragmentDashboardBinding;

import util.CircleTransformation;
import util.DialogUtil;
import util.ObjectUtils;
import util.NetworkUtil;
import util.DateUtil;
import util.SessionUtil;

import helper.AttendanceListener;
import helper.AttendanceStore;
import helper.NoticeStore;
import helper.OrganizationStore;
import helper.ToDoListProvider;
import helper.FeatureToggle;

import repository.AttendanceRepository;

import team.TeamFragment;

import chart.ChartFragment;

import config.AppConfig;

import constant.EventType;
import constant.FeatureFlag;

import model.ApiResponse;
import model.ToDoItem;

import app.user.UserActionRequest;
import token.DeviceTokenRequest;
import attendance.UserAttendanceListRequest;
import app.location.upload.LocationUploadTask;
import exception.MissingDataException;

/**
 * Dashboard screen. It acts as the RetrofitResponseListener for its own network requests, so every result
 * comes back through onResult and is told apart by request code.
 */
public class DashboardFragment extends Fragment implements RetrofitResponseListener {
    /**
     * Saved in onAttach. It is used for dialogs, view inflation and the stores, and it is cast to
     * Activity to find the navigation host.
     */
    private Context context;
    /**
     * Inflated in onCreateView, so every method that touches a view must run after the view
     * exists.
     */
    private FragmentDashboardBinding binding;
    private DashboardViewModel viewModel;
    private SharedViewModel sharedViewModel;
    /**
     * Both host callbacks come from casting the attached context in onAttach.
     */
    private Refreshable refreshable;
    private AttendanceListener attendanceListener;

    /**
     * Created lazily by each method that adds to it. dismissDialogs closes and clears every entry,
     * so any dialog added here closes on logout confirm, notice OK, attendance confirm, either
     * update action and onDestroy.
     */
    private List<AlertDialog> dialogs;
    /**
     * Registered in onCreate; each launch reports the granted or denied result to
     * onBackgroundPermissionResult.
     */
    private ActivityResultLauncher<String> permissionLauncher;
    /**
     * The two permission dialogs are kept out of the dialogs list. onDestroyView closes them on
     * its own, and the show methods check them to avoid stacking a second copy.
     */
    private AlertDialog backgroundLocationDialog;
    private AlertDialog permissionDeniedDialog;

    /**
     * Starts false and is set true at the end of onActivityCreated and by both update actions.
     * Because refreshDashboard skips checkAppVersion while it is true, the version check runs only
     * on the first view creation of this fragment instance.
     */
    private boolean updateDismissed = false;
    /**
     * Reset in onActivityCreated and set once the notice dialog appears, so each created view
     * shows at most one notice dialog.
     */
    private boolean noticeShown = false;

    /**
     * Merges each item into the view model's code-to-value map, creating the map when there is
     * none; when a code repeats in the list, its last value wins. Null or empty data leaves the
     * map, the to-do rows and both plan counts untouched.
     */
    private void applyPlanCounts(List<DashboardItem> data) {
        if (ObjectUtils.isNotEmpty(data)) {
            Map<String, String> countMap = viewModel.getCountMap();
            if (countMap == null) {
                countMap = new HashMap<>();
            }
            for (DashboardItem item : data) {
                countMap.put(item.getCode(), item.getValue());
            }
            viewModel.setCountMap(countMap);
            // populateToDoList reads the map back from the view model, so it must run after
            // setCountMap above.
            populateToDoList();

            // A code missing from the map hands null to the setter.
            viewModel.setZaltaRoCount(countMap.get(ToDoListProvider.ZALTA_RO_COUNT));

            viewModel.setDoctorPlanCount(countMap.get(ToDoListProvider.DOCTOR_PLAN_COUNT));
        }
    }


    /*-------------------Setup UI ---------------*/
    private void setupMenuItems() {

        // Each menu listener returns false, so the click is not reported as consumed.
        binding.header.getRoot().getMenu().findItem(R.id.about).setOnMenuItemClickListener(
                new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        navigateSettings();
                        return false;
                    }
                }
        );

        binding.header.getRoot().getMenu().findItem(R.id.logout).setOnMenuItemClickListener(
                new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        if (dialogs == null) {
                            dialogs = new ArrayList<>();
                        }
                        // The confirm dialog is kept in dialogs so the confirm action and
                        // onDestroy can close it.
                        dialogs.add(
                                DialogUtil.showConfirmDialog(
                                        context, R.string.dialog_title_warning,
                                        R.string.dashboard_logout_message, (dialog, which) -> {
                                            // The order matters here. The login flag is cleared
                                            // first, then the open dialogs close, pending
                                            // locations upload when a network is present, and the
                                            // push token reset starts the device token, user
                                            // action and host refresh chain that continues in
                                            // onResult.
                                            SessionUtil.setLoggedIn(context, false);
                                            dismissDialogs();
                                            uploadPendingLocations();
                                            resetPushToken();
                                        }, null)
                        );
                        return false;
                    }
                }
        );

        binding.header.getRoot().getMenu().findItem(R.id.profile_info).setOnMenuItemClickListener(
                new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        navigateProfileInfo();
                        return false;
                    }
                }
        );
        // The change-password item is made visible and given a listener only when the view model
        // enables it; otherwise it stays hidden without a listener.
        if (!viewModel.isChangePasswordEnabled()) {
            binding.header.getRoot().getMenu().findItem(R.id.change_password).setVisible(false);
        } else {
            binding.header.getRoot().getMenu().findItem(R.id.change_password).setVisible(true);
            binding.header.getRoot().getMenu().findItem(R.id.change_password).setOnMenuItemClickListener(
                    new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            navigateChangePassword();
                            return false;
                        }
                    }
            );
        }
    }

    /**
     * These cards and the update skip button are wired here, while the header and attendance views
     * are wired directly in onActivityCreated.
     */
    private void bindClickListeners() {
        binding.cvZaltaRo.setOnClickListener(this::onZaltaRoClick);
        binding.cvTodaysTask.setOnClickListener(this::onTaskClick);
        binding.cvSampleStock.setOnClickListener(this::onSampleStockClick);
        binding.optionalUpdateLayout.btnSkip.setOnClickListener(this::onSkipUpdateClick);
    }

    private void setupQuickActions() {
        // The section is hidden when the action list is empty, but the grid and adapter are still
        // attached either way.
        binding.layoutQuickActions
                .setVisibility(ObjectUtils.isEmpty(viewModel.getQuickActions()) ? View.GONE : View.VISIBLE);
        RecyclerView recyclerView = binding.rvQuickActions;
        // Four columns laid out vertically, so the actions fill rows of four.
        GridLayoutManager grid = new GridLayoutManager(context, 4);
        grid.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(grid);
        recyclerView.setAdapter(new QuickActionAdapter(context, viewModel.getQuickActions()));
    }

    private void refreshDashboard() {
        // Attendance state is refreshed before promptAttendanceSubmit reads the submitted flag and
        // before the child fragments are replaced.
        viewModel.refreshAttendance();
        setupQuickActions();
        promptAttendanceSubmit();
        showNewNoticeDialog();
        attachTeamFragment();
        attachChartFragment();

        // Show the user name
        binding.header.tvUserName.setText(viewModel.getUserName().getValue());

        // Tint the cards
        DialogUtil.setBackgroundTint(context, binding.cvAttendance, R.color.colorAttendanceBackground);
        DialogUtil.setBackgroundTint(context, binding.ivAttendance, R.color.colorPrimary);
        DialogUtil.setBackgroundTint(context, binding.cvSummary, R.color.colorWhite);

        // Runs only until updateDismissed is set, which happens at the end of the first
        // onActivityCreated.
        if (!updateDismissed) {
            checkAppVersion();
        }
    }

    /*----------Observers-----------*/
    private void observeLiveData() {
        // Every observer is tied to getViewLifecycleOwner. Registrations stop when the view is
        // destroyed, and a recreated view registers a fresh set without piling up old ones.
        LiveData<List<DashboardItem>> locationInfoList = viewModel.getLocationInfo();
        LiveData<List<DashboardItem>> statusInfoList = viewModel.getStatusInfo();
        LiveData<Boolean> ignoreFlag = viewModel.getIgnoredFlag();
        LiveData<Boolean> attendanceRefresh = sharedViewModel.getAttendanceRefresh();
        LiveData<String> profileImagePath = viewModel.getProfileImage();
        LiveData<List<DashboardItem>> dashboardList = viewModel.getDashboardItems();
        observeProfileImage(profileImagePath);
        observeAttendanceRefresh(attendanceRefresh);
        observeLocationInfo(locationInfoList);
        observeStatusText(statusInfoList);
        observeDashboardCounts(dashboardList);
        observeIgnoredFlag(ignoreFlag);
    }

    private void observeProfileImage(LiveData<String> profileImagePath) {
        profileImagePath.observe(getViewLifecycleOwner(), this::loadProfileImage);
    }

    private void observeAttendanceRefresh(LiveData<Boolean> attendanceRefresh) {
        attendanceRefresh.observe(getViewLifecycleOwner(), this::onAttendanceStateChanged);
    }

    private void observeLocationInfo(LiveData<List<DashboardItem>> locationInfoList) {
        locationInfoList.observe(getViewLifecycleOwner(), this::updateLocationText);
    }

    private void observeStatusText(LiveData<List<DashboardItem>> statusInfoList) {
        statusInfoList.observe(getViewLifecycleOwner(), this::updateStatusText);
    }

    private void observeIgnoredFlag(LiveData<Boolean> ignoreFlag) {
        ignoreFlag.observe(getViewLifecycleOwner(), DashboardFragment::ignoreFlagChanged);
    }

    private void observeDashboardCounts(LiveData<List<DashboardItem>> dashboardList) {
        dashboardList.observe(getViewLifecycleOwner(), this::onDashboardDataChanged);
    }

    /*----------Event Handlers-----------*/
    private void onDashboardDataChanged(List<DashboardItem> data) {
        // Summary visibility is settled first, then the count map and to-do rows, then the three
        // count rows, each of which is rebuilt from scratch on every emission.
        updateSectionVisibility();
        applyPlanCounts(data);
        updateDcrCounts(data);
        updatePrescriberCounts(data);
        updateOrderCounts(data);

    }

    private void onAttendanceStateChanged(Boolean refresh) {
        // The flag is set back to false after the request. LiveData hands its latest value to each
        // new observer, so leaving it true would trigger another request when the view is
        // recreated.
        if (refresh) {
            requestTodayAttendance();
            sharedViewModel.setAttendanceRefresh(Boolean.FALSE);
        }
    }

    private void onAttendanceDialogConfirm(DialogInterface dialog, int which) {
        dismissDialogs();
        navigateAttendanceAdd();
    }

    private void onNoticeDialogOk(DialogInterface dialog, int which) {
        dismissDialogs();
        navigateNoticeList();
    }

    private void onNoticeDialogLater(DialogInterface dialog, int which) {
        // Later clears the stored new-notice flag, so showNewNoticeDialog will not offer it again
        // on later refreshes.
        NoticeStore.setNewNotice(context, false);
    }

    private static void ignoreFlagChanged(Boolean ignore) {
    }

    private void onToDoItemClick(ToDoItem item, View view) {
        // A non-zero navigation destination takes precedence over an activity class. An item with
        // neither does nothing when clicked.
        if (item.getDestinationId() != 0) {
            Navigation.findNavController(((Activity) context)
                            .findViewById(R.id.my_nav_host_fragment))
                    .navigate(item.getDestinationId(), item.getArguments());
        } else if (item.getActivityClass() != null) {
            startActivityWithExtras(item.getActivityClass(), item.getArguments());
        }
    }

    private void onDoctorVisitClick(View view) {
        Bundle data = new Bundle();
        Navigation.findNavController(((Activity) context)
                        .findViewById(R.id.my_nav_host_fragment))
                .navigate(R.id.dest_doctor_visit_summary, data);

    }

    private void onPrescriptionClick(View view) {
        Bundle data = new Bundle();
        Navigation.findNavController(((Activity) context)
                        .findViewById(R.id.my_nav_host_fragment))
                .navigate(R.id.dest_prescription_summary, data);

    }

    private void onOrderSummaryClick(View view) {
        // The DMS summary wins when both groups of flags are on. When neither group is enabled,
        // the click does nothing.
        boolean hasDmsOrderSummary =
                FeatureToggle.isAnyEnabled(
                        context,
                        FeatureFlag.ORDER_SUMMARY_BY_PRODUCT_DMS,
                        FeatureFlag.ORDER_SUMMARY_BY_CHEMIST_DMS,
                        FeatureFlag.ORDER_SUMMARY_BY_MARKET_DMS);
        boolean hasPharmaOrderSummary =
                FeatureToggle.isAnyEnabled(
                        context,
                        FeatureFlag.REPORT_ORDER_SUMMARY_BY_CHEMIST,
                        FeatureFlag.REPORT_ORDER_SUMMARY_BY_PRODUCT);
        if (hasDmsOrderSummary) {
            navigateDmsOrderSummary();
        } else if (hasPharmaOrderSummary) {
            navigateOrderSummary();
        }

    }

    private void onProfileInfoClick(View view) {
        navigateProfileInfo();
    }

    private void onProfileNameClick(View view) {
        navigateProfileInfo();
    }

    private void onProfileImageClick(View view) {
        navigateProfileInfo();
    }

    private void onAttendanceClick(View view) {
        navigateAttendanceAdd();
    }

    private void onAttendanceIconClick(View view) {
        navigateAttendanceAdd();
    }

    private void onTaskClick(View view) {
        Bundle data = new Bundle();
        Navigation.findNavController(((Activity) context)
                        .findViewById(R.id.my_nav_host_fragment))
                .navigate(R.id.dest_todays_task, data);
    }

    private void onZaltaRoClick(View view) {
        Bundle data = new Bundle();
        Navigation.findNavController(((Activity) context)
                        .findViewById(R.id.my_nav_host_fragment))
                .navigate(R.id.dest_todays_task_tour_plan, data);
    }

    private void onSampleStockClick(View view) {
        Bundle data = new Bundle();
        Navigation.findNavController(((Activity) context)
                        .findViewById(R.id.my_nav_host_fragment))
                .navigate(R.id.dest_allocated_sample_stock_list, data);
    }

    private void onSkipUpdateClick(View v) {
        skipAppUpdate();
    }

    /*----------Service Response-----*/
    @Override
    public void onResult(RetrofitResponse container) {
        // A null reply is ignored.
        if (container == null) return;
        // Each branch turns an error reply into a thrown exception that the catch below prints.
        // That stops the chain, so a failed device-token call never sends the user action and a
        // failed user action never refreshes the host.
        try {
            if (ObjectUtils.isEqual(container.getRequestCode(), UserActionRequest.requestCode)) {
                if (container.getData() instanceof RetrofitErrorResponse) {
                    throw new Exception();
                } else {
                    refreshHost();
                }
            } else if (ObjectUtils.isEqual(container.getRequestCode(), DeviceTokenRequest.requestCode)) {
                if (container.getData() instanceof RetrofitErrorResponse) {
                    throw new Exception();
                } else {
                    // A successful device-token registration leads to the user action request,
                    // whose reply returns here under its own request code.
                    sendUserAction();
                }
            } else if (ObjectUtils.isEqual(container.getRequestCode(), UserAttendanceListRequest.requestCode)) {
                if (container.getData() instanceof RetrofitErrorResponse) {
                    throw new Exception();
                }
                if (container.getData() instanceof ApiResponse) {
                    ApiResponse response = (ApiResponse) container.getData();
                    if (response == null) throw new MissingDataException("Data");
                    // The wrapper is unwrapped and fed back into onResult under the same request
                    // code, so the inner payload reaches the list branch below.
                    onResult(new RetrofitResponse(response.getData(), container.getRequestCode()));
                } else {
                    // Any reply under this code that is neither an error nor an ApiResponse is
                    // treated as the attendance list.
                    List<UserAttendanceDTO> results = (List<UserAttendanceDTO>) container.getData();
                    AttendanceRepository repository = AttendanceRepository.getInstance(
                            DalveNoApplication.getInstance().getDatabase());
                    // The stored In and Out records are deleted before anything is saved. This
                    // also happens when the list is empty, in which case nothing replaces them.
                    repository.deleteByType("In");
                    repository.deleteByType("Out");
                    if (ObjectUtils.isNotEmpty(results)) {
                        // Only the first entry becomes the saved current attendance; a missing
                        // shift stores the dummy_string resource as the shift name.
                        UserAttendanceDTO attendance = results.get(0);
                        String name = attendance.getShift() == null ? context.getString(R.string.dummy_string)
                                : attendance.getShift().getName();
                        AttendanceStore.saveAttendance(context, DateUtil.toMillis(DateUtil
                                .parseDateTime(attendance.getAttendanceTime())), attendance.getAttendanceType(), name,
                                DialogUtil.getApprovalStatus(context, attendance.getIsApproved()));
                        // The view model reloads attendance right after the single entry is saved,
                        // and the full list is stored afterwards.
                        viewModel.refreshAttendance();
                        AttendanceStore.saveAttendanceList(context, results);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*-----------Fragment Lifecycle-----------*/
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // The host activity must implement both AttendanceListener and Refreshable, or these casts
        // throw ClassCastException at attach time.
        attendanceListener = (AttendanceListener) context;
        refreshable = (Refreshable) context;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This view model is scoped to the fragment. The shared one below is scoped to the
        // activity, so other fragments of the same activity get the same instance and can raise
        // the attendance refresh flag.
        viewModel = new ViewModelProvider(this).get(DashboardViewModel.class);
        binding.setViewModel(viewModel);

        sharedViewModel = new ViewModelProvider(requireActivity()).get(SharedViewModel.class);

        // Initialized before setupMenuItems and the observers read from it.
        viewModel.initialize();

        binding.header.ivProfileImage.setOnClickListener(this::onProfileImageClick);
        binding.header.tvUserName.setOnClickListener(this::onProfileNameClick);
        binding.header.layoutProfileInfo.setOnClickListener(this::onProfileInfoClick);
        binding.cvAttendance.setOnClickListener(this::onAttendanceClick);
        binding.ivAttendance.setOnClickListener(this::onAttendanceIconClick);

        // setupMenuItems reads isChangePasswordEnabled, so it must follow the view model setup.
        setupMenuItems();

        bindClickListeners();
        // Observers are registered before refreshDashboard, so values the refresh produces are
        // delivered to them.
        observeLiveData();
        noticeShown = false;
        refreshDashboard();
        // Called on every view creation; the REPLACE policy swaps any earlier scheduled sync
        // rather than adding another.
        scheduleDashboardSync();
        updateDismissed = true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Activity Result API requires this registration before the fragment is started, which
        // onCreate satisfies; the launcher is used later from checkBackgroundLocation and the
        // rationale dialog.
        permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                this::onBackgroundPermissionResult
        );
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil
                .inflate(inflater, R.layout.fragment_dashboard, container, false);
        binding.setLifecycleOwner(this);

        // Both hidden layouts start gone on every inflation, and nothing in this class makes them
        // visible.
        binding.layoutHidden.setVisibility(View.GONE);
        binding.layoutHiddenExtra.setVisibility(View.GONE);

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) requireActivity()).refreshToolbar();

        if (getActivity() != null) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            // The support action bar is hidden while the dashboard is resumed, and onStop shows it
            // again.
            Objects.requireNonNull(activity.getSupportActionBar()).hide();
        }
        // Runs on every resume, so coming back from the system settings screen checks the
        // permission again.
        checkBackgroundLocation();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Close the background location dialogs.
        if (backgroundLocationDialog != null) {
            // The dialogs are nulled after dismissal so the isShowing checks in the show methods
            // never refer to a dialog from a destroyed view.
            backgroundLocationDialog.dismiss();
            backgroundLocationDialog = null;
        }
        if (permissionDeniedDialog != null) {
            permissionDeniedDialog.dismiss();
            permissionDeniedDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes every dialog still held in the dialogs list.
        dismissDialogs();
        if (getActivity() != null) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            Objects.requireNonNull(activity.getSupportActionBar()).hide();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        if (getActivity() != null) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            Objects.requireNonNull(activity.getSupportActionBar()).show();
        }
    }


    /*--------- Chart ------------*/
    private void attachChartFragment() {
        // A child fragment is attached only when both the global widget switch and the view model
        // allow it.
        if (!AppConfig.DASHBOARD_WIDGETS_ENABLED || !viewModel.isChartVisible()) {
            return;
        }
        ChartFragment chartFragment = ChartFragment.newInstance();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // replace swaps out any chart fragment already in the container, so repeated refreshes do
        // not stack instances.
        transaction.replace(binding.layoutChart.getId(), chartFragment);
        transaction.commit();
    }

    /*-------------Team Fragment-------------*/
    private void attachTeamFragment() {
        if (!AppConfig.DASHBOARD_WIDGETS_ENABLED || !viewModel.isTeamVisible()) {
            return;
        }
        TeamFragment teamFragment = TeamFragment.newInstance();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // replace swaps out any team fragment already in the container, so repeated refreshes do
        // not stack instances.
        transaction.replace(binding.layoutTeam.getId(), teamFragment);
        transaction.commit();
    }

    /*----------------Helper Methods---------------*/
    private void showNewNoticeDialog() {
        // Both conditions must hold: the store reports a new notice, and no notice dialog has been
        // shown for this view yet.
        if (NoticeStore.hasNewNotice(context) && !noticeShown) {
            if (dialogs == null) {
                dialogs = new ArrayList<>();
            }
            dialogs.add(
                    DialogUtil
                            .showConfirmDialog(context, R.string.dialog_title_message, R.string.new_notice_available,
                                    this::onNoticeDialogOk, this::onNoticeDialogLater)
            );
            noticeShown = true;
        }
    }

    private void dismissDialogs() {
        // Skips null and already closed dialogs, then empties the list so the closed dialogs are
        // no longer held.
        if (dialogs != null) {
            for (AlertDialog dialog : dialogs) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            dialogs.clear();
        }
    }

    private void checkAppVersion() {
        // With no stored organization, nothing changes, not even the update-available flag.
        OrganizationDTO organizationDTO = OrganizationStore.getOrganization(context);
        if (organizationDTO != null) {
            // A missing minimum version falls back to "2.27.1", the same string it is compared
            // with below.
            String minAppVersion = organizationDTO.getMinimumAndroidAppVersion() == null ? "2.27.1" : organizationDTO.getMinimumAndroidAppVersion();
            String appVersion = organizationDTO.getAndroidAppVersion();

            // Cleared first, so the flag reflects only the current organization data.
            viewModel.setUpdateAvailable(false);
            // An update is offered only when both the app version and the app URL are non-blank
            // and compareVersion reports the app version against "2.27.1" as 1.
            if (!ObjectUtils.isBlank(appVersion) && !ObjectUtils.isBlank(organizationDTO.getAndroidAppUrl())
                    && ObjectUtils.compareVersion(appVersion, "2.27.1") == 1) {
                if (dialogs == null) {
                    dialogs = new ArrayList<>();
                }
                // A minimum version that also compares as 1 forces the update with a dialog;
                // otherwise only the view model flag is raised.
                boolean forceUpdate = ObjectUtils.compareVersion(minAppVersion, "2.27.1") == 1;
                if (forceUpdate) {
                    // Not cancelable and shown without a cancel button, so the install button is
                    // the only way to leave it.
                    AlertDialog dialog = new AlertDialog.Builder(context)
                            .setView(R.layout.app_update_alert_dialog)
                            .setCancelable(false)
                            .create();
                    dialog.show();
                    dialogs.add(dialog);
                    // The lookups follow show() because the custom layout's views exist only once
                    // the dialog content has been built; each one is null-checked in case the
                    // layout lacks it.
                    Button btnInstall = dialog.findViewById(R.id.btn_install);
                    Button btnCancel = dialog.findViewById(R.id.btn_cancel);
                    TextView tvBody = dialog.findViewById(R.id.tv_body);
                    if (tvBody != null) {
                        tvBody.setText(getResources().getString(R.string.app_update_message_force));
                    }
                    if (btnCancel != null) {
                        btnCancel.setVisibility(View.GONE);
                    }
                    if (btnCancel != null) {
                        btnCancel.setOnClickListener(v -> onUpdateLaterClick(dialog, v));
                    }
                    if (btnInstall != null) {
                        btnInstall.setOnClickListener(v -> onUpdateInstallClick(dialog, v));
                    }
                } else {
                    // The optional case raises a view model flag instead of showing a dialog; the
                    // skip button bound in bindClickListeners handles it.
                    viewModel.setUpdateAvailable(true);
                }
            }
        }
    }

    /**
     * Static because it only needs the dialog passed in.
     */
    private static void onUpdateLaterClick(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * The pre-Q branch returns true, but its only caller already returns before reaching it on those
     * versions.
     */
    private boolean shouldShowBackgroundRationale() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
            return true;
        }
        return shouldShowRequestPermissionRationale(
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
        );
    }

    private void checkBackgroundLocation() {
        // Background location is a separate permission only from Android Q on, so older versions
        // skip the whole flow.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
            return;
        }

        if (!hasBackgroundLocationPermission()) {
            // When the system says a rationale should be shown, the explanation dialog comes
            // first; otherwise the system request is launched directly.
            if (shouldShowBackgroundRationale()) {
                showBackgroundLocationDialog();
            } else {
                permissionLauncher.launch(
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION
                );
            }
        }
    }


    private boolean hasBackgroundLocationPermission() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
            return true;
        }
        // Granted only when the permission check returns PERMISSION_GRANTED for the current
        // context.
        return ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
        ) == PackageManager.PERMISSION_GRANTED;
    }

    private void showBackgroundLocationDialog() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) return;
        // A dialog needs a live activity window, so nothing is shown once the fragment is detached
        // or its activity is finishing or destroyed.
        if (!isAdded() || getActivity() == null
                || getActivity().isFinishing()
                || getActivity().isDestroyed()) {
            return;
        }

        // Prevents a second copy when a resume happens while the dialog is still open.
        if (backgroundLocationDialog != null && backgroundLocationDialog.isShowing()) {
            return;
        }

        // Not cancelable. Continue launches the system request, and Cancel goes on to the denied
        // dialog.
        backgroundLocationDialog = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.background_location_required)
                .setMessage(R.string.background_location_details_message)
                .setPositiveButton("Continue", this::onRequestBackgroundClick)
                .setNegativeButton("Cancel", this::onRationaleCancelClick)
                .setCancelable(false)
                .create();

        backgroundLocationDialog.show();
    }


    private void onUpdateInstallClick(AlertDialog dialog, View v) {
        // The install path closes the tracked dialogs, marks the update as handled and asks the
        // host to perform the update.
        dismissDialogs();
        updateDismissed = true;
        dialog.dismiss();
        attendanceListener.onAppUpdateRequested(true);
    }

    private void skipAppUpdate() {
        // Skip uses the same host call as install and also marks the update as handled, but it has
        // no dialog of its own to close.
        dismissDialogs();
        updateDismissed = true;
        attendanceListener.onAppUpdateRequested(true);
    }

    /**
     * The RequestPermission contract delivers true when granted. A grant is only logged, while a
     * denial leads to the settings dialog.
     */
    private void onBackgroundPermissionResult(Boolean allowed) {
        if (allowed) {
            viewModel.log(
                    EventType.LOCATION_MONITORING,
                    "DashboardFragment -> ACCESS_BACKGROUND_PERMISSION allowed"
            );
        } else {
            // Permission denied
            showPermissionDeniedDialog();
        }
    }


    private void showPermissionDeniedDialog() {
        // Uses the same window checks as the rationale dialog.
        if (!isAdded() || getActivity() == null
                || getActivity().isFinishing()
                || getActivity().isDestroyed()) {
            return;
        }

        // Prevents a second copy while one is already open.
        if (permissionDeniedDialog != null && permissionDeniedDialog.isShowing()) {
            return;
        }

        // Not cancelable, so the user must either open settings or take the Cancel path, which
        // closes the app's activities.
        permissionDeniedDialog = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.common_permission_denied)
                .setCancelable(false)
                .setMessage(R.string.background_location_settings_message)
                .setPositiveButton("Open Settings", this::onSettingsOpenClick)
                .setNegativeButton("Cancel", this::onSettingsCancelClick)
                .create();

        permissionDeniedDialog.show();
    }

    private void onRationaleCancelClick(DialogInterface dialog, int which) {
        showPermissionDeniedDialog();
    }

    private void onRequestBackgroundClick(DialogInterface dialog, int which) {
        permissionLauncher.launch(
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
        );
    }

    private void onSettingsCancelClick(DialogInterface dialog, int which) {
        // finishAffinity finishes this activity and the activities below it in the task that share
        // its affinity.
        requireActivity().finishAffinity(); // Close the app
    }

    private void onSettingsOpenClick(DialogInterface dialog, int which) {
        openAppSettings();
    }

    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI makes the settings screen open this app's detail page.
        intent.setData(Uri.parse("package:" + requireContext().getPackageName()));
        startActivity(intent);
    }

    /**
     * Shows the place and time of the first entry when the time is today.
     */
    private void updateLocationText(List<DashboardItem> data) {
        // timeLong stays 0 and place stays null when the list is empty or the first field fails to
        // parse.
        String time = "";
        long timeLong = 0L;
        String place = null;

        if (ObjectUtils.isNotEmpty(data)) {
            String value = data.get(0).getValue();
            try {
                // For a value shaped "T,a,Office", T is read as epoch milliseconds for the time
                // and "Office" becomes the place; with fewer than three fields, only the time is
                // set.
                String[] arr = value.split(",");
                try {
                    if (arr.length > 0) {
                        // The number is parsed before the time is formatted, so timeLong is kept
                        // even if formatting throws.
                        timeLong = Long.parseLong(arr[0]);
                        time = DateUtil.formatTime(DateUtil.toCalendar(Long.valueOf(arr[0])));
                    }
                    if (arr.length > 2) {
                        place = arr[2];
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Neither text view is cleared when the time is not today, so any earlier text stays on
        // screen.
        boolean isToday = DateUtil.isSameDay(DateUtil.toCalendar(timeLong), Calendar.getInstance());
        // The place is shown only when it has text and the time falls on today.
        if (ObjectUtils.hasText(place) && isToday) {
            binding.tvLocation.setText(place);
        }
        if (isToday) {
            binding.tvLocationTime.setText(time);
        }
    }

    private void updateStatusText(List<DashboardItem> data) {
        String time = "";
        long timeLong = 0L;

        if (ObjectUtils.isNotEmpty(data)) {
            // Only the first item's value is read, and only its first field is used.
            String value = data.get(0).getValue();

            try {
                String[] arr = value.split(",");

                try {
                    if (arr.length > 0) {
                        // Here formatting runs before the number is stored, so a failure leaves
                        // timeLong at 0 and the time counts as not today.
                        time = DateUtil.formatTime(DateUtil.toCalendar(Long.valueOf(arr[0])));
                        timeLong = Long.parseLong(arr[0]);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
        boolean isToday = DateUtil.isSameDay(DateUtil.toCalendar(timeLong), Calendar.getInstance());
        // The view model gets the same today check that picks between the time and the placeholder
        // text.
        viewModel.setStatusUpdatedToday(isToday);
        if (isToday) {
            binding.tvStatusTime.setText(time);
        } else {
            binding.tvStatusTime.setText(getResources().getString(R.string.dummy_string));

        }
    }

    private void updateSectionVisibility() {
        // The summary card is hidden only when all five hold: no to-do entries and the to-do, DCR,
        // Rx and team sections all turned off.
        boolean noToDoItems = ToDoListProvider.getToDoCount() <= 0;
        boolean toDoHidden = !viewModel.isToDoVisible();
        boolean dcrHidden = !viewModel.isDcrVisible();
        boolean rxHidden = !viewModel.isRxVisible();
        boolean orderCountHidden = !viewModel.isTeamSectionVisible();
        boolean completelyEmpty = noToDoItems && toDoHidden && dcrHidden
                && rxHidden && orderCountHidden;
        binding.cvSummary
                .setVisibility(completelyEmpty ? View.GONE : View.VISIBLE);
    }

    private void updateDcrCounts(List<DashboardItem> data) {
        // The row is rebuilt on every emission, so old views are removed first.
        binding.layoutDcrCount.removeAllViews();
        // The team key is read when team DCR is visible, otherwise the self key; either way the
        // row shows both numbers from that single value.
        String dcrCountKey = viewModel.isTeamDcrVisible() ? "TeamDCRCount"
                : "SelfDCRCount";
        long selfCount = 0;
        long teamCount = 0;
        boolean hasData = ObjectUtils.isNotEmpty(data);

        if (hasData) {
            String dcrCountValue = "";
            // When the key appears more than once, the last matching item wins.
            for (DashboardItem item : data) {
                if (item.getCode() != null) {
                    if (item.getCode().equals(dcrCountKey)) {
                        dcrCountValue = item.getValue();
                    }
                }
            }
            try {
                // For example, "12,30" gives self 12 and team 30, while "12" gives team 0. A
                // missing key leaves "", and parseLong("") throws, so both counts stay 0.
                String[] arr = dcrCountValue.split(",");
                selfCount = arr.length > 0 ? Long.parseLong(arr[0]) : 0;
                teamCount = arr.length > 1 ? Long.parseLong(arr[1]) : 0;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // The row is added when either team or self DCR is visible, but a click handler is
        // attached only when one of the two DCR report flags is on.
        if (viewModel.isTeamDcrVisible() || viewModel.isSelfDcrVisible()) {
            DashboardListItemBinding dashboardItemBinding =
                    DataBindingUtil.inflate(LayoutInflater.from(context),
                            R.layout.dashboard_list_item, binding.layoutDcrCount, false);
            dashboardItemBinding.setSelfCount(String.valueOf(selfCount));
            dashboardItemBinding.setTeamCount(String.valueOf(teamCount));
            if (FeatureToggle.isEnabled(context, FeatureFlag.REPORT_DCR_SUMMARY_BY_DOCTOR)
                    || FeatureToggle.isEnabled(context, FeatureFlag.REPORT_DCR_SUMMARY_BY_PRODUCT)) {
                        dashboardItemBinding.cvItem.setOnClickListener(this::onDoctorVisitClick);
            }
            binding.layoutDcrCount.addView(dashboardItemBinding.getRoot());
        }
    }

    private void updatePrescriberCounts(List<DashboardItem> data) {
        // Works like updateDcrCounts, using the prescriber keys, layout and Rx calendar flags.
        binding.layoutPrescriberCount.removeAllViews();
        String prescriberCountKey = viewModel.isTeamPrescriberVisible() ? "TeamPrescriberCount"
                : "SelfPrescriberCount";
        long selfCount = 0;
        long teamCount = 0;
        boolean hasData = ObjectUtils.isNotEmpty(data);

        if (hasData) {
            String prescriberCountValue = "";
            for (DashboardItem item : data) {
                if (item.getCode() != null) {
                    if (item.getCode().equals(prescriberCountKey)) {
                        prescriberCountValue = item.getValue();
                    }
                }
            }
            try {
                String[] arr = prescriberCountValue.split(",");
                // "5,9" gives self 5 and team 9; an empty or malformed value leaves both at 0.
                selfCount = arr.length > 0 ? Long.parseLong(arr[0]) : 0;
                teamCount = arr.length > 1 ? Long.parseLong(arr[1]) : 0;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (viewModel.isTeamPrescriberVisible() || viewModel.isSelfPrescriberVisible()) {
            DashboardPrescriberCountItemBinding dashboardItemBinding =
                    DataBindingUtil.inflate(LayoutInflater.from(context),
                            R.layout.dashboard_prescriber_count_item, binding.layoutPrescriberCount, false);
            dashboardItemBinding.setSelfCount(String.valueOf(selfCount));
            dashboardItemBinding.setTeamCount(String.valueOf(teamCount));
            // Without either calendar report flag, the row is shown but does nothing when clicked.
            if (FeatureToggle.isEnabled(context, FeatureFlag.REPORT_MARKET_RX_CALENDAR)
                    || FeatureToggle.isEnabled(context, FeatureFlag.REPORT_PRODUCT_RX_CALENDAR)) {
                dashboardItemBinding.cvItem.setOnClickListener(this::onPrescriptionClick);
            }
            binding.layoutPrescriberCount.addView(dashboardItemBinding.getRoot());
        }
    }

    private void updateOrderCounts(List<DashboardItem> data) {
        binding.layoutOrderCount.removeAllViews();
        // The key is chosen in priority order: DMS team, DMS self, team, then self.
        String orderFromAndCountKey
                = viewModel.isDmsTeamOrderVisible() ? "DmsTeamOrderCountAndAmount"
                : viewModel.isDmsSelfOrderVisible() ? "DmsSelfOrderCountAndAmount"
                : viewModel.isTeamOrderVisible() ? "TeamOrderFromAndCount"
                : "SelfOrderAmountAndCount";
        long count = 0;
        double amount = 0;
        boolean hasData = ObjectUtils.isNotEmpty(data);

        if (hasData) {
            String orderCountNAmountValue = "";
            for (DashboardItem item : data) {
                if (item.getCode() != null) {
                    if (item.getCode().equals(orderFromAndCountKey)) {
                        orderCountNAmountValue = item.getValue();
                    }
                }
            }
            try {
                String[] arr = orderCountNAmountValue.split(",");
                // The count is parsed before the amount, so a bad amount keeps the parsed count
                // with an amount of 0.
                count = arr.length > 0 ? Long.parseLong(arr[0]) : 0;
                amount = arr.length > 1 ? Double.parseDouble(arr[1]) : 0;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Whether the row appears depends only on isOrderCountVisible, not on which key was
        // chosen.
        if (viewModel.isOrderCountVisible()) {
            DashboardOrderCountItemBinding dashboardItemBinding =
                    DataBindingUtil.inflate(LayoutInflater.from(context),
                            R.layout.dashboard_order_count_item, binding.layoutOrderCount, false);
            // Amounts above 1000 are shown in thousands, so 2500 is passed as 2.5. Exactly 1000
            // and below take the plain branch, where the cast drops the fraction, so 999.9 shows
            // as 999.
            if (amount > 1000) {
                dashboardItemBinding.tvAmount.setText(
                        DialogUtil.getFormattedString(
                                context, R.string.dashboard_order_amount_thousand_format2,
                                amount / 1000));
            } else {
                dashboardItemBinding.tvAmount.setText(
                        DialogUtil.getFormattedString(context, R.string.dashboard_order_from2, (long) amount));
            }
            dashboardItemBinding.tvCount.setText(String.valueOf(count));
            // The click goes to onOrderSummaryClick, which does nothing when no order summary flag
            // is on.
            dashboardItemBinding.cvItem.setOnClickListener(this::onOrderSummaryClick);
            binding.layoutOrderCount.addView(dashboardItemBinding.getRoot());
        }
    }


    private void navigateDmsOrderSummary() {
        Bundle data = new Bundle();
        Navigation.findNavController(((Activity) context)
                        .findViewById(R.id.my_nav_host_fragment))
                .navigate(R.id.dest_dms_order_summary, data);
    }

    private void navigateSettings() {
        Navigation.findNavController(binding.getRoot()).navigate(R.id.dest_settings);
    }

    private void navigateOrderSummary() {
        Bundle data = new Bundle();
        // The order summary destination receives TYPE set to 0 in its arguments.
        data.putInt("TYPE", 0);
        Navigation.findNavController(((Activity) context)
                        .findViewById(R.id.my_nav_host_fragment))
                .navigate(R.id.dest_order_summary, data);
    }

    private void navigateProfileInfo() {
        Navigation.findNavController(binding.getRoot()).navigate(R.id.dest_profile_info);
    }

    private void navigateChangePassword() {
        Navigation.findNavController(binding.getRoot()).navigate(R.id.dest_change_password);
    }

    private void navigateNoticeList() {
        // The stored flag is cleared before navigating, so the notice dialog is not offered again.
        NoticeStore.setNewNotice(context, false);
        Navigation.findNavController(binding.getRoot()).navigate(R.id.dest_notice_list);
    }

    private void navigateAttendanceAdd() {
        // When attendance is disabled, the attendance card, the icon and the attendance dialog's
        // OK all do nothing.
        if (!viewModel.isAttendanceEnabled()) {
            return;
        }
        Navigation.findNavController(binding.getRoot()).navigate(R.id.dest_attendance_add);
    }

    private void startActivityWithExtras(Class<?> activityClass, Bundle extras) {
        if (activityClass == null) {
            return;
        }
        Intent intent = new Intent(this.context, activityClass);
        // Extras are copied onto the intent only when present; without them the activity starts
        // with a bare intent.
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }


    private void loadProfileImage(String profileImagePath) {
        // The same profile drawable serves as placeholder and error image, and the loaded image is
        // cropped into a circle.
        Picasso.get()
                .load(ObjectUtils.getImageUrl(profileImagePath))
                .placeholder(getResources().getDrawable(R.drawable.ic_profile_new))
                .error(getResources().getDrawable(R.drawable.ic_profile_new))
                .transform(new CircleTransformation())
                .into(binding.header.ivProfileImage);
    }

    private void uploadPendingLocations() {
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        // The executor is handed to the upload task, and the upload starts only when a network
        // connection is reported.
        if (NetworkUtil.isNetworkAvailable(context)) {
            LocationUploadTask task = new LocationUploadTask(context, executor);
            task.upload();
        }
    }

    /**
     * Rebuilds the to-do rows from scratch; a count key missing from the map shows "0".
     */
    private void populateToDoList() {
        binding.layoutToDoList.removeAllViews();
        List<ToDoItem> toDoList = ToDoListProvider.getToDoList(getContext());
        for (ToDoItem item : toDoList) {
            int icon = item.getIcon();
            String name = DialogUtil
                    .getFormattedString(context, R.string.pending_tv, context.getResources().getString(item.getTitle()));
            String countKey = item.getCountKey();
            // The map is read again for each item, so it reflects whatever applyPlanCounts stored
            // last.
            Map<String, String> countMap = viewModel.getCountMap();
            String count = "0";
            if (countMap != null) {
                count = countMap.get(countKey);
                if (count == null) {
                    count = "0";
                }
            }

            ToDoListItemBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.to_do_list_item,
                    binding.layoutToDoList, false);
            itemBinding.setTitle(name);
            itemBinding.ivIcon.setImageDrawable(context.getResources().getDrawable(icon));
            itemBinding.setCount(count);
            // Each row's click handler captures its own item, which onToDoItemClick uses to choose
            // a destination or an activity.
            itemBinding.layoutItem.setOnClickListener(v -> onToDoItemClick(item, v));
            binding.layoutToDoList.addView(itemBinding.getRoot());

        }
    }


    private void promptAttendanceSubmit() {
        // With the attendance submission feature off, nothing is prompted and the view model's
        // submitted flag is left as it was.
        if (!FeatureToggle.isEnabled(context, FeatureFlag.SUBMIT_ATTENDANCE)) return;
        boolean submitted = AttendanceStore.isAttendanceSubmitted(context);
        // The view model gets the stored submitted state before the prompt is decided.
        viewModel.setAttendanceSubmitted(submitted);
        if (!submitted) {
            AlertDialog dialog;
            if (dialogs == null) {
                dialogs = new ArrayList<>();
            }
            // Cancelable, and Later has no listener, so it simply closes. OK closes the tracked
            // dialogs and opens attendance entry when attendance is enabled.
            dialog = new AlertDialog.Builder(context)
                    .setTitle(R.string.dialog_title_message)
                    .setMessage(R.string.attendance_submit_request)
                    .setCancelable(true)
                    .setPositiveButton(R.string.action_dialog_ok, this::onAttendanceDialogConfirm)
                    .setNegativeButton(R.string.action_dialog_later, null)
                    .create();
            dialog.show();
            dialogs.add(dialog);
        }
    }


    private void refreshHost() {
        // The host refresh is the last step of the logout chain and runs only when a host callback
        // was captured in onAttach.
        if (refreshable != null) {
            refreshable.refresh();
        }
    }

    private void resetPushToken() {
        // Auto-init is turned off before the token is fetched. The token request is made before
        // deleteToken is called, and its listener registers whatever token that task returns.
        FirebaseMessaging.getInstance().setAutoInitEnabled(false);

        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        // A failed token task ends the logout chain here, so no device-token or
                        // user-action request is sent.
                        if (!task.isSuccessful()) {
                            return;
                        }

                        // Get the FCM registration token
                        String token = task.getResult();
                        registerDeviceToken(token);
                    }
                });
        FirebaseMessaging.getInstance().deleteToken();
    }

    /**
     * The result comes back to onResult under the device-token request code.
     */
    private void registerDeviceToken(String token) {
        DeviceTokenRequest request = new DeviceTokenRequest(context, this);
        request.setToken(token);
        request.request();
    }

    private void sendUserAction() {
        // Its reply returns to onResult, where success triggers refreshHost.
        UserActionRequest request = new UserActionRequest(context, this);
        request.request();
    }

    private void scheduleDashboardSync() {
        // Fifteen minutes is the shortest interval WorkManager allows for periodic work, and each
        // run waits for a connected network.
        PeriodicWorkRequest dashboardSyncWork = new PeriodicWorkRequest.Builder(
                DashboardApiWorker.class,
                15, TimeUnit.MINUTES)
                .setConstraints(
                        new Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .build()
                )
                .build();

        // The unique name combined with REPLACE means only one dashboard sync is scheduled; each
        // call cancels the previous one and enqueues this request.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork("dashboard_api", ExistingPeriodicWorkPolicy.REPLACE, dashboardSyncWork);

    }

    /**
     * Requests attendance for the current day only (page 1, from and to both now); the result is
     * handled in onResult.
     */
    private void requestTodayAttendance() {
        UserAttendanceListRequest request = new UserAttendanceListRequest(context, this);
        request.setPage(1);
        request.setFromDate(Calendar.getInstance());
        request.setToDate(Calendar.getInstance());
        request.request();
    }
}
