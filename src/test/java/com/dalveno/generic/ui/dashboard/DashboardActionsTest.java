/*
 * Drives DashboardFragment inside HomeActivity under Robolectric. Before each test it starts
 * BackendServer, saves a signed-in user and seeds three DashboardItem rows; after each test it
 * stops the server. Each test calls start with its location choice and the feature flags to switch
 * off, then acts through the toolbar menu, view clicks, alert buttons and raw SQL. It checks the
 * navigation destination, Room tables, the server's stored rows and the texts on screen. opened is
 * the shared step: it runs an action, records where it led and pops back, so every click starts
 * again from the dashboard.
 */
package com.dalveno.generic.ui.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.OrganizationDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.unicorn.R;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import common.UserPreferences;
import helper.AttendanceStore;
import helper.FeatureToggle;
import helper.NoticeStore;
import helper.OrganizationStore;
import testutil.TestUtil;
import util.SessionUtil;
import viewmodel.SharedViewModel;

/** What the user does on the dashboard: DashboardFragment in HomeActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DashboardActionsTest {
    /**
     * Only background location is granted or withheld here; whether it is granted decides if the
     * dashboard opens with a location prompt.
     */
    private static final String LOCATION = Manifest.permission.ACCESS_BACKGROUND_LOCATION;
    private final Context context = RuntimeEnvironment.getApplication();
    private BackendServer server;
    private ActivityController<HomeActivity> controller;

    @Before
    public void signIn() throws Exception {
        server = TestUtil.startBackend();
        // Gson parses this relaxed JSON, with unquoted keys and single quotes, because its
        // fromJson reader is lenient.
        UserPreferences.saveUser(context, new Gson().fromJson("{id: 2, name: 'Omar Faruk'}", UserDTO.class));
        SessionUtil.setLoggedIn(context, true);
        // Values are comma-separated; the chart test later shows only the part before the first
        // comma, so "3,4" appears as SelfDCRCount 3.
        sql("INSERT INTO DashboardItem (code, value) VALUES (?, ?), (?, ?), (?, ?)",
                "ZaltaRoCount", "2", "SelfDCRCount", "3,4", "DmsTeamOrderCountAndAmount", "7,2500");
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Starts the app with these feature flags off; WorkManager sees no network. */
    private void start(boolean locationAllowed, String... flagsOff) throws Exception {
        // Flags are written before the activity is built, so its first reads during setup already
        // see them.
        flagsOff(flagsOff);
        TestUtil.prepareHost(false);
        // Without this grant the dashboard asks for background location, which
        // backgroundLocationRationaleRequestAndDenial exercises.
        if (locationAllowed) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
    }

    private void flagsOff(String... flags) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FeatureToggle.PREFERENCES, Context.MODE_PRIVATE).edit();
        for (String flag : flags) editor.putBoolean(flag, false);
        // commit writes synchronously before returning, so the flags are in place before the next
        // step runs.
        editor.commit();
    }

    private static void idle() {
        // Runs the main-looper tasks that are due now; a delayed task still waiting stays queued
        // until the clock moves.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private HomeActivity activity() {
        return controller.get();
    }

    private View view(int id) {
        return activity().findViewById(id);
    }

    private NavController nav() {
        return Navigation.findNavController(activity(), R.id.my_nav_host_fragment);
    }

    private Menu menu() {
        return ((Toolbar) view(R.id.custom_toolbar)).getMenu();
    }

    /** The destination the action led to; then back to the dashboard. */
    private int opened(Runnable action) {
        // The destination is read before anything is popped; if the action left the app on the
        // dashboard, because a flag disabled it, nothing is popped and dest_dashboard is returned.
        action.run();
        idle();
        int destination = nav().getCurrentDestination().getId();
        if (destination != R.id.dest_dashboard) nav().popBackStack();
        idle();
        return destination;
    }

    private int click(View view) {
        return opened(view::performClick);
    }

    private int click(int id) {
        return click(view(id));
    }

    private int menu(int item) {
        return opened(() -> menu().performIdentifierAction(item, 0));
    }

    private View row(int list, int index) {
        return ((ViewGroup) view(list)).getChildAt(index);
    }

    /** The latest alert dialog on screen, or null. */
    private static AlertDialog alert() {
        // Each later showing AlertDialog overwrites the earlier one, so the last one in shown
        // order wins; dialogs of other types are ignored.
        AlertDialog alert = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) alert = (AlertDialog) dialog;
        }
        return alert;
    }

    private static void press(int button) {
        // Expects an alert on screen; alert() returns null otherwise and this call then fails.
        alert().getButton(button).performClick();
        idle();
    }

    /**
     * Runs raw SQL with bound arguments on the app's Room database, so seeding needs no DAO or
     * entity objects.
     */
    private void sql(String sql, Object... args) {
        ((DalveNoApplication) context).getDatabase().getOpenHelper().getWritableDatabase().execSQL(sql, args);
    }

    /**
     * Builds SELECT COUNT(*) FROM table, whose single row holds the count in column 0.
     */
    private long count(String table) {
        try (Cursor cursor = ((DalveNoApplication) context).getDatabase().getOpenHelper().getReadableDatabase().query(
                SupportSQLiteQueryBuilder.builder(table).columns(new String[]{"COUNT(*)"}).create())) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    /**
     * Hidden views and empty texts are included, in depth-first order, so callers compare exact
     * lists.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    private List<JsonObject> rows(String table) {
        return server.store.rows(table).collect(Collectors.toList());
    }

    @Test
    public void menuAndHeaderOpenTheProfileAndTheSettings() throws Exception {
        start(true);
        // With no flag off, the change-password item is visible; the flags test sees it hidden
        // once CHANGE_PASSWORD is off.
        assertTrue(menu().findItem(R.id.change_password).isVisible());
        assertEquals(R.id.dest_change_password, menu(R.id.change_password));
        assertEquals(R.id.dest_settings, menu(R.id.about));
        assertEquals(R.id.dest_profile_info, menu(R.id.profile_info));
        // The user name, the profile image and the layout around them each lead to the same
        // profile screen.
        assertEquals(R.id.dest_profile_info, click(R.id.tv_user_name));
        assertEquals(R.id.dest_profile_info, click(R.id.iv_profile_image));
        assertEquals(R.id.dest_profile_info, click(R.id.layout_profile_info));
    }

    @Test
    public void cardsAndRowsOpenTheirScreens() throws Exception {
        start(true);
        assertEquals(R.id.dest_todays_task, click(R.id.cv_todays_task));
        assertEquals(R.id.dest_allocated_sample_stock_list, click(R.id.cv_sample_stock));
        assertEquals(R.id.dest_attendance_add, click(R.id.cv_attendance));
        assertEquals(R.id.dest_attendance_add, click(R.id.iv_attendance));
        // row(list, 0) is the first child of a count layout; in the pending to-do list, row 0
        // leads to the tour plan and row 1 to today's tasks.
        assertEquals(R.id.dest_doctor_visit_summary, click(row(R.id.layout_dcr_count, 0)));
        assertEquals(R.id.dest_prescription_summary, click(row(R.id.layout_prescriber_count, 0)));
        assertEquals(R.id.dest_dms_order_summary, click(row(R.id.layout_order_count, 0)));
        assertEquals(R.id.dest_todays_task_tour_plan, click(row(R.id.ll_pending_todo_list, 0)));
        assertEquals(R.id.dest_todays_task, click(row(R.id.ll_pending_todo_list, 1)));
    }

    @Test
    public void reportAttendanceAndWidgetFlagsDecideWhatOpensAndAttaches() throws Exception {
        // With the DCR and prescription report flags off, their rows lead nowhere. With the DMS
        // order summaries off, the order row falls back to dest_order_summary while the chemist
        // and product order reports are still on.
        start(true, "REPORT_DCR_SUMMARY_BY_DOCTOR", "REPORT_DCR_SUMMARY_BY_PRODUCT", "REPORT_MARKET_RX_CALENDAR",
                "REPORT_PRODUCT_RX_CALENDAR", "ORDER_SUMMARY_BY_PRODUCT_DMS", "ORDER_SUMMARY_BY_CHEMIST_DMS",
                "ORDER_SUMMARY_BY_MARKET_DMS", "ATTENDANCE", "CHANGE_PASSWORD", "DASHBOARD_TEAM", "DASHBOARD_CHART");
        assertEquals(R.id.dest_dashboard, click(row(R.id.layout_dcr_count, 0)));
        assertEquals(R.id.dest_dashboard, click(row(R.id.layout_prescriber_count, 0)));
        assertEquals(R.id.dest_order_summary, click(row(R.id.layout_order_count, 0)));
        // These flags are written after start, yet the next click obeys them, so the order row
        // reads them when clicked, not on creation.
        flagsOff("REPORT_ORDER_SUMMARY_BY_CHEMIST", "REPORT_ORDER_SUMMARY_BY_PRODUCT");
        assertEquals(R.id.dest_dashboard, click(row(R.id.layout_order_count, 0)));
        assertEquals(R.id.dest_dashboard, click(R.id.cv_attendance));
        assertFalse(menu().findItem(R.id.change_password).isVisible());
        // DASHBOARD_TEAM and DASHBOARD_CHART off leave both containers empty; the sum is zero only
        // if each count is zero.
        assertEquals(0, ((ViewGroup) view(R.id.layout_team)).getChildCount() + ((ViewGroup) view(R.id.layout_chart)).getChildCount());
    }

    @Test
    public void logoutUploadsPendingLocationsAndRegistersAFreshPushToken() throws Exception {
        // Two pending locations are stored before start, so the first logout has something to
        // upload.
        sql("INSERT INTO PendingLocation (latitude, longitude) VALUES (?, ?), (?, ?)", 23.81, 90.41, 23.82, 90.42);
        start(true);
        // The token from before logout is kept to show that logout ends with a different one.
        Task<String> old = FirebaseMessaging.getInstance().getToken();
        TestUtil.idleUntil(old::isComplete);
        // Logout leads to a new HomeActivity under the same controller, so the current instance is
        // kept to detect the change.
        HomeActivity before = activity();
        menu(R.id.logout);
        assertEquals("Do you want to log out?", TestUtil.alertMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        // The session flag drops as soon as logout is confirmed; the wait below expects it set
        // again, together with a new activity and an empty PendingLocation table.
        assertFalse(SessionUtil.isLoggedIn(context));
        assertNull(alert());
        TestUtil.idleUntil(() -> activity() != before && SessionUtil.isLoggedIn(context) && count("PendingLocation") == 0);
        // Uploaded rows keep their insert order; each JsonElement prints its number as written,
        // such as 23.81.
        assertEquals(List.of("23.81,90.41", "23.82,90.42"), rows("locations").stream()
                .map(l -> l.get("latitude") + "," + l.get("longitude")).collect(Collectors.toList()));
        Task<String> token = FirebaseMessaging.getInstance().getToken();
        TestUtil.idleUntil(token::isComplete);
        assertNotEquals(old.getResult(), token.getResult());
        assertEquals(token.getResult(), rows("deviceTokens").get(0).get("token").getAsString());
        // Each logout adds one userActions row, so the second half expects two.
        assertEquals(1, rows("userActions").size());

        // With no active network, the second logout still records its action and gives a new
        // activity, but the new PendingLocation row stays and nothing more is uploaded.
        idle();
        sql("INSERT INTO PendingLocation (latitude, longitude) VALUES (?, ?)", 1.5, 2.5);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        HomeActivity second = activity();
        menu(R.id.logout);
        press(DialogInterface.BUTTON_POSITIVE);
        TestUtil.idleUntil(() -> rows("userActions").size() == 2 && activity() != second);
        assertEquals(1, count("PendingLocation"));
        assertEquals(2, rows("locations").size());
    }

    @Test
    public void attendanceReplyReplacesTheStoredEntriesAndThePromptOpensAttendance() throws Exception {
        // The server holds two entries for today, an In with shift and approval and an Out, plus
        // one In on another day.
        String today = LocalDate.now().toString();
        for (JsonElement row : JsonParser.parseString("[{userId: 2, attendanceType: 'In', attendanceTime: '" + today
                + "T09:05:00', shift: {name: 'Morning'}, isApproved: true}, {userId: 2, attendanceType: 'Out',"
                + " attendanceTime: '" + today + "T17:30:00'}, {userId: 2, attendanceType: 'In', attendanceTime:"
                + " '2020-01-01T09:00:00'}]").getAsJsonArray()) {
            server.store.insert("attendances", row.getAsJsonObject());
        }
        // Three stale local rows, which the attendance reply replaces.
        sql("INSERT INTO Attendance (type) VALUES (?), (?), (?)", "In", "Out", "Leave");
        start(true);
        // The prompt appears even though the server holds entries for today.
        assertEquals("You have not submitted your attendance today. Submit it now?", TestUtil.alertMessage());
        // 17:30 renders in 12-hour form as 05:30 PM; once that text is present, the reply has been
        // bound into the card.
        TestUtil.idleUntil(() -> texts(view(R.id.cv_attendance)).contains("Out at 05:30 PM"));
        assertTrue(texts(view(R.id.cv_attendance)).contains("--, Pending approval"));
        // After the reply is handled, the shared refresh flag is FALSE.
        assertEquals(Boolean.FALSE, new ViewModelProvider(activity()).get(SharedViewModel.class)
                .getAttendanceRefresh().getValue());
        // The three seeded rows are gone and one remains, and the stored attendance type is now
        // Out.
        assertEquals(1, count("Attendance"));
        assertEquals("Out", AttendanceStore.getAttendanceType(context));
        // The stored JSON list keeps two of the three server entries.
        assertEquals(2, JsonParser.parseString(context.getSharedPreferences("attendance_store", Context.MODE_PRIVATE)
                .getString("list", null)).getAsJsonArray().size());
        // Confirming the prompt opens the attendance screen, which opened then pops.
        assertEquals(R.id.dest_attendance_add, opened(() -> press(DialogInterface.BUTTON_POSITIVE)));
        assertNull(alert());
    }

    @Test
    public void newNoticeShowsOncePerViewAndLaterOrOkClearsIt() throws Exception {
        // SUBMIT_ATTENDANCE is off, so the notice alert is the one that appears.
        NoticeStore.setNewNotice(context, true);
        start(true, "SUBMIT_ATTENDANCE");
        assertEquals("A new notice is available.", TestUtil.alertMessage());
        // The negative button clears the stored flag, so coming back to the dashboard shows no
        // alert.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(NoticeStore.hasNewNotice(context));
        menu(R.id.about);
        assertNull(alert());

        // After the flag is set again, leaving and returning shows the alert again, so it is
        // checked each time the dashboard view comes back.
        NoticeStore.setNewNotice(context, true);
        menu(R.id.about);
        assertEquals("A new notice is available.", TestUtil.alertMessage());
        assertEquals(R.id.dest_notice_list, opened(() -> press(DialogInterface.BUTTON_POSITIVE)));
        assertFalse(NoticeStore.hasNewNotice(context));
    }

    @Test
    public void aNewerVersionOffersTheUpdateAndANewerMinimumForcesIt() throws Exception {
        String url = "https://example.com/app.apk";
        OrganizationStore.saveOrganization(context, new Gson().fromJson(
                "{androidAppVersion: '2.28.0', androidAppUrl: '" + url + "'}", OrganizationDTO.class));
        // With only androidAppVersion stored, the skip button shows, and clicking it starts an
        // activity whose data is the stored app URL.
        start(true, "SUBMIT_ATTENDANCE");
        assertTrue(view(R.id.btn_skip).isShown());
        click(R.id.btn_skip);
        assertEquals(url, shadowOf(activity()).getNextStartedActivity().getDataString());

        // With minimumAndroidAppVersion also stored, recreating shows the forced update dialog: no
        // cancel button and no skip button, and install closes the dialog and opens the URL.
        OrganizationStore.saveOrganization(context, new Gson().fromJson("{androidAppVersion: '3.0',"
                + " minimumAndroidAppVersion: '2.27.2', androidAppUrl: '" + url + "'}", OrganizationDTO.class));
        controller.recreate();
        idle();
        AlertDialog dialog = alert();
        assertEquals(context.getString(R.string.app_update_message_force),
                ((TextView) dialog.findViewById(R.id.tv_body)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_cancel).getVisibility());
        assertFalse(view(R.id.btn_skip).isShown());
        dialog.findViewById(R.id.btn_install).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(url, shadowOf(activity()).getNextStartedActivity().getDataString());

        // With this stored version, neither the dialog nor the skip button appears.
        OrganizationStore.saveOrganization(context, new Gson().fromJson(
                "{androidAppVersion: '2.27.1', androidAppUrl: '" + url + "'}", OrganizationDTO.class));
        controller.recreate();
        idle();
        assertNull(alert());
        assertFalse(view(R.id.btn_skip).isShown());
    }

    @Test
    public void backgroundLocationRationaleRequestAndDenial() throws Exception {
        // With rationale set to true, the activity explains the request in an alert before asking
        // for the permission.
        shadowOf(context.getPackageManager()).setShouldShowRequestPermissionRationale(LOCATION, true);
        start(false, "SUBMIT_ATTENDANCE");
        assertEquals(context.getString(R.string.background_location_details_message), TestUtil.alertMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        PermissionsRequest request = shadowOf(activity()).getLastRequestedPermission();
        assertEquals(List.of(LOCATION), List.of(request.requestedPermissions));
        // Robolectric delivers no permission answer on its own, so the denial is passed to
        // onRequestPermissionsResult by hand.
        activity().onRequestPermissionsResult(request.requestCode, new String[]{LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals(context.getString(R.string.background_location_settings_message), TestUtil.alertMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        // The settings prompt's positive button opens this app's details page in the system
        // settings.
        Intent settings = shadowOf(activity()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + context.getPackageName(), settings.getDataString());

        // Resuming shows a location prompt again; declining it brings the settings prompt, and
        // declining that finishes the activity.
        controller.pause().resume();
        idle();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(context.getString(R.string.background_location_settings_message), TestUtil.alertMessage());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity().isFinishing());
    }

    @Test
    public void dashboardWorkIsQueuedOnceAndTheWidgetsShowTeamAndCounts() throws Exception {
        start(true);
        WorkManager workManager = WorkManager.getInstance(context);
        // The unique work named dashboard_api holds one entry each time, but coming back to the
        // dashboard replaces it with a new id that is again ENQUEUED.
        List<WorkInfo> first = workManager.getWorkInfosForUniqueWork("dashboard_api").get();
        menu(R.id.about);
        List<WorkInfo> again = workManager.getWorkInfosForUniqueWork("dashboard_api").get();
        assertEquals(1, first.size());
        assertEquals(1, again.size());
        assertNotEquals(first.get(0).getId(), again.get(0).getId());
        assertEquals(WorkInfo.State.ENQUEUED, again.get(0).getState());

        // The team widget fills from the server reply; the chart shows each DashboardItem code
        // with the first part of its value, in code order rather than insert order.
        TestUtil.idleUntil(() -> texts(view(R.id.layout_team)).size() == 3);
        assertEquals(List.of("Lina Das", "Rafi Ahmed", "Sara Hossain"), texts(view(R.id.layout_team)));
        assertEquals(List.of("DmsTeamOrderCountAndAmount 7", "SelfDCRCount 3", "ZaltaRoCount 2"),
                texts(view(R.id.layout_chart)));
    }
}
