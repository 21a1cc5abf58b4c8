/*
 * Holds the dashboard screen's observable state. The constructor takes three LiveData queries from
 * the dashboard item DAO, built on the application's database: all items, the location rows and
 * the status rows. initialize loads the stored user into the name and image fields, then calls
 * refreshAttendance, which turns AttendanceStore's values into the label and title. Every
 * visibility check reads FeatureToggle again on each call and caches nothing; the section methods
 * only alias those checks. setCountMap recomputes pendingVisible from the to-do list's count keys,
 * and the other setters either store a value or push it to a LiveData.
 */
package viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.seliconPlus.unicorn.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import common.UserPreferences;
import constant.EventType;
import constant.FeatureFlag;
import dao.DashboardItemDao;
import data.DashboardItem;
import helper.AttendanceStore;
import helper.FeatureToggle;
import helper.ToDoListProvider;
import model.ToDoItem;
import util.DateUtil;

/**
 * The dashboard's state: which sections the feature flags allow, today's attendance, the user, and
 * the stored dashboard items.
 */
public class DashboardViewModel extends AndroidViewModel {
    /**
     * Set only by refreshAttendance, together with title; title is set to null in the
     * not-submitted branch.
     */
    private final MutableLiveData<String> label = new MutableLiveData<>();
    private final MutableLiveData<String> title = new MutableLiveData<>();
    /**
     * Starts false and changes only through setUpdateAvailable.
     */
    private final MutableLiveData<Boolean> optionalUpdateVisible = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> pendingVisible = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> ignoredFlag = new MutableLiveData<>(false);
    private final MutableLiveData<String> userName = new MutableLiveData<>();
    private final MutableLiveData<String> profileImage = new MutableLiveData<>();
    /**
     * Fixed at construction; the getters return the DAO's LiveData unchanged, so observers see
     * whatever the DAO emits.
     */
    private final LiveData<List<DashboardItem>> dashboardItems;
    private final LiveData<List<DashboardItem>> locationInfo;
    private final LiveData<List<DashboardItem>> statusInfo;
    /**
     * Null until setCountMap runs, so getCountMap returns null before that.
     */
    private Map<String, String> countMap;
    private String zaltaRoCount;
    private String doctorPlanCount;
    private boolean statusUpdatedToday;
    private boolean attendanceSubmitted;

    public DashboardViewModel(@NonNull Application application) {
        super(application);
        // The cast requires the Application to be a DalveNoApplication; any other type throws
        // ClassCastException here, before any query exists.
        DashboardItemDao dao = DashboardItemDao.getInstance(((DalveNoApplication) application).getDatabase());
        dashboardItems = dao.getAll();
        locationInfo = dao.getByCode(DashboardItem.LOCATION);
        statusInfo = dao.getByCode(DashboardItem.STATUS);
    }

    /**
     * The flag is read through FeatureToggle on every call, so a changed flag shows up the next
     * time any has/is method is asked.
     */
    private boolean enabled(FeatureFlag flag) {
        return FeatureToggle.isEnabled(getApplication(), flag);
    }

    /** Reads the signed-in user and today's attendance. */
    public void initialize() {
        UserDTO user = UserPreferences.getUser(getApplication());
        // A missing user leaves both name and image null instead of failing; these calls use
        // setValue, so initialize must run on the main thread.
        userName.setValue(user == null ? null : user.getName());
        profileImage.setValue(user == null ? null : user.getImage());
        refreshAttendance();
    }

    /** Label and title show the stored attendance when it is from today. */
    public void refreshAttendance() {
        Application context = getApplication();
        if (AttendanceStore.isAttendanceSubmitted(context)) {
            // The stored time is converted to a Calendar and then formatted as a time, and it is
            // passed after the attendance type; the title takes the shift name first and the
            // status second, in the order the resource strings expect.
            label.setValue(context.getString(R.string.attendance_label, AttendanceStore.getAttendanceType(context),
                    DateUtil.formatTime(DateUtil.toCalendar(AttendanceStore.getAttendanceTime(context)))));
            title.setValue(context.getString(R.string.attendance_title, AttendanceStore.getShiftName(context),
                    AttendanceStore.getStatus(context)));
        } else {
            label.setValue(context.getString(R.string.attendance_not_submitted));
            // Cleared so that a shift and status from an earlier refresh do not stay on screen.
            title.setValue(null);
        }
    }

    public boolean hasFirstCard() {
        return enabled(FeatureFlag.DASHBOARD_TOUR_PLAN);
    }

    public boolean hasSecondCard() {
        return enabled(FeatureFlag.DASHBOARD_TODAYS_TASK);
    }

    /**
     * Each first/second section and its fallback is an alias: the first section follows the
     * tour-plan card, and its fallback follows the today's-task card.
     */
    public boolean hasFirstSection() {
        return hasFirstCard();
    }

    public boolean hasFirstSectionFallback() {
        return hasSecondCard();
    }

    /**
     * The second and fourth sections use the self flag, and their fallbacks use the matching team
     * flag.
     */
    public boolean hasSecondSection() {
        return isSelfDcrVisible();
    }

    public boolean hasSecondSectionFallback() {
        return isTeamDcrVisible();
    }

    public boolean hasThirdSection() {
        return isToDoVisible();
    }

    public boolean hasFourthSection() {
        return isSelfPrescriberVisible();
    }

    public boolean hasFourthSectionFallback() {
        return isTeamPrescriberVisible();
    }

    public boolean hasFifthSection() {
        return isOrderCountVisible();
    }

    public boolean hasSixthSection() {
        // Shows when either the team flag or the chart flag is on.
        return isTeamVisible() || isChartVisible();
    }

    public boolean hasPendingSection() {
        // Gated by the same flag as the third section; whether the pending rows actually appear is
        // decided by pendingVisible.
        return isToDoVisible();
    }

    public boolean isToDoVisible() {
        return enabled(FeatureFlag.DASHBOARD_TO_DO);
    }

    public boolean isSelfDcrVisible() {
        return enabled(FeatureFlag.DASHBOARD_SELF_DCR_COUNT);
    }

    public boolean isTeamDcrVisible() {
        return enabled(FeatureFlag.DASHBOARD_TEAM_DCR_COUNT);
    }

    public boolean isDcrVisible() {
        // True when either the self or the team count flag is on.
        return isSelfDcrVisible() || isTeamDcrVisible();
    }

    public boolean isSelfPrescriberVisible() {
        return enabled(FeatureFlag.DASHBOARD_SELF_PRESCRIBER_COUNT);
    }

    public boolean isTeamPrescriberVisible() {
        return enabled(FeatureFlag.DASHBOARD_TEAM_PRESCRIBER_COUNT);
    }

    public boolean isRxVisible() {
        return isSelfPrescriberVisible() || isTeamPrescriberVisible();
    }

    public boolean isTeamOrderVisible() {
        return enabled(FeatureFlag.DASHBOARD_TEAM_ORDER_COUNT);
    }

    public boolean isDmsSelfOrderVisible() {
        return enabled(FeatureFlag.DASHBOARD_DMS_SELF_ORDER_COUNT);
    }

    public boolean isDmsTeamOrderVisible() {
        return enabled(FeatureFlag.DASHBOARD_DMS_TEAM_ORDER_COUNT);
    }

    public boolean isOrderCountVisible() {
        // True if any one of the four order-count flags is on; evaluation stops at the first flag
        // that is enabled.
        return enabled(FeatureFlag.DASHBOARD_SELF_ORDER_COUNT) || isTeamOrderVisible() || isDmsSelfOrderVisible()
                || isDmsTeamOrderVisible();
    }

    /** The section of the order counts, self or team. */
    public boolean isTeamSectionVisible() {
        // Gives the same answer as isOrderCountVisible, so a self-only order flag also makes this
        // true.
        return isOrderCountVisible();
    }

    public boolean isTeamVisible() {
        return enabled(FeatureFlag.DASHBOARD_TEAM);
    }

    public boolean isChartVisible() {
        return enabled(FeatureFlag.DASHBOARD_CHART);
    }

    public boolean isAttendanceEnabled() {
        return enabled(FeatureFlag.ATTENDANCE);
    }

    public boolean isChangePasswordEnabled() {
        return enabled(FeatureFlag.CHANGE_PASSWORD);
    }

    /** Attendance when enabled, the notices and the settings. */
    public List<ToDoItem> getQuickActions() {
        // Built fresh on each call in a fixed order: attendance (only when its flag is on), then
        // notices, then settings. The list therefore has 2 or 3 entries, which differ only in
        // their label and destination.
        List<ToDoItem> actions = new ArrayList<>();
        if (isAttendanceEnabled()) {
            actions.add(new ToDoItem(R.drawable.ic_dashboard_item, R.string.attendance, null, R.id.dest_attendance_add,
                    null, null));
        }
        actions.add(new ToDoItem(R.drawable.ic_dashboard_item, R.string.notices, null, R.id.dest_notice_list, null, null));
        actions.add(new ToDoItem(R.drawable.ic_dashboard_item, R.string.settings, null, R.id.dest_settings, null, null));
        return actions;
    }

    public Map<String, String> getCountMap() {
        return countMap;
    }

    /** The pending section shows when a to-do row has a count above 0. */
    public void setCountMap(Map<String, String> countMap) {
        // A null map throws NullPointerException at the first to-do item, while an empty to-do
        // list leaves pending false.
        this.countMap = countMap;
        boolean pending = false;
        for (ToDoItem item : ToDoListProvider.getToDoList(getApplication())) {
            String count = countMap.get(item.getCountKey());
            // The count is matched as text, so it is never parsed and cannot overflow; any
            // non-zero whole number passes. For example "3" and "007" count, but "0", "00", "",
            // "-1", "1.5" and " 2" do not.
            pending |= count != null && count.matches("0*[1-9][0-9]*");
        }
        // Set once after the loop, so each call gives observers a single update.
        pendingVisible.setValue(pending);
    }

    public void setZaltaRoCount(String zaltaRoCount) {
        this.zaltaRoCount = zaltaRoCount;
    }

    public void setDoctorPlanCount(String doctorPlanCount) {
        this.doctorPlanCount = doctorPlanCount;
    }

    public void setUpdateAvailable(boolean updateAvailable) {
        optionalUpdateVisible.setValue(updateAvailable);
    }

    public void setStatusUpdatedToday(boolean statusUpdatedToday) {
        this.statusUpdatedToday = statusUpdatedToday;
    }

    public void setAttendanceSubmitted(boolean attendanceSubmitted) {
        this.attendanceSubmitted = attendanceSubmitted;
    }

    public void log(EventType type, String message) {
        // Logs at info level, using the event's enum constant name as the tag.
        Log.i(type.name(), message);
    }

    /**
     * The getters hand out the mutable fields typed as LiveData, so only this class sets their
     * values.
     */
    public LiveData<String> getLabel() {
        return label;
    }

    public LiveData<String> getTitle() {
        return title;
    }

    public LiveData<Boolean> getOptionalUpdateVisible() {
        return optionalUpdateVisible;
    }

    public LiveData<Boolean> getPendingVisible() {
        return pendingVisible;
    }

    public LiveData<Boolean> getIgnoredFlag() {
        return ignoredFlag;
    }

    public LiveData<String> getUserName() {
        return userName;
    }

    public LiveData<String> getProfileImage() {
        return profileImage;
    }

    public LiveData<List<DashboardItem>> getDashboardItems() {
        return dashboardItems;
    }

    public LiveData<List<DashboardItem>> getLocationInfo() {
        return locationInfo;
    }

    public LiveData<List<DashboardItem>> getStatusInfo() {
        return statusInfo;
    }
}
