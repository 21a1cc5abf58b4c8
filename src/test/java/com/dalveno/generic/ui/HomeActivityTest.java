/*
 * Launches the home activity under Robolectric with the real Application and a local backend
 * server that is started before each test and stopped after it. One test seeds the server's store
 * and checks the dashboard built from backend data. The other signs a user in locally, switches
 * dashboard features off, seeds the dashboard table, and checks the sections shown, the app-update
 * intent and navigation to the notice list. Screen content is read by walking the view tree and
 * gathering visible texts.
 */
package com.dalveno.generic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.OrganizationDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.seliconPlus.unicorn.R;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;
import common.UserPreferences;
import helper.FeatureToggle;
import helper.OrganizationStore;
import testutil.TestUtil;
import util.DateUtil;
import util.SessionUtil;

/** The app's start: HomeActivity with the real Application against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Started fresh for each test and stopped afterwards, so stored records don't carry across
     * tests.
     */
    private BackendServer server;
    /**
     * Assigned inside each test once the data is in place, since setup runs the activity's
     * lifecycle and starts its loading.
     */
    private ActivityController<HomeActivity> controller;

    @Before
    public void startBackend() throws Exception {
        server = TestUtil.startBackend();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    private HomeActivity activity() {
        return controller.get();
    }

    /** The texts of the visible text views under the view with this id. */
    private List<String> texts(int id) {
        List<String> texts = new ArrayList<>();
        collect(activity().findViewById(id), texts);
        return texts;
    }

    /**
     * Depth-first, parents before children; a view that isn't VISIBLE is skipped with its whole
     * subtree, so hidden sections contribute nothing. Only the given view and its descendants are
     * checked, not its ancestors.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private String text(int id) {
        return ((TextView) activity().findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        // isShown also requires every ancestor to be visible, unlike the own-visibility check in
        // collect.
        return activity().findViewById(id).isShown();
    }

    private void insert(String table, String json) {
        // The fixture strings use bare keys and single quotes, which Gson's lenient parsing
        // accepts.
        server.store.insert(table, JsonParser.parseString(json).getAsJsonObject());
    }

    @Test
    public void dashboardShowsTheSignedInUserAndTheBackendCounts() throws Exception {
        // Dates are built from today so the rows fall on the current day.
        String today = LocalDate.now().toString();
        insert("tourPlans", "{userId: 2, tourDate: '" + today + "', doctorList: [{id: 1}]}");
        insert("tourPlans", "{userId: 2, tourDate: '" + today + "', doctorList: [{id: 2}, {id: 3}]}");
        insert("tourPlans", "{userId: 3, tourDate: '" + today + "', doctorList: [{id: 4}]}");
        insert("attendances", "{userId: 2, attendanceType: 'In', attendanceTime: '" + today
                + "T09:05:00', shift: {name: 'Morning'}, isApproved: true}");
        // The location is a day old and is expected to leave the location text empty.
        insert("locations", "{userId: 2, latitude: 23.7, longitude: 90.4, time: '"
                + Instant.now().minus(1, ChronoUnit.DAYS) + "'}");
        Instant statusTime = Instant.now();
        insert("statuses", "{userId: 2, time: '" + statusTime + "', status: 'Busy', icon: 'ic'}");
        TestUtil.prepareHost(true);
        controller = Robolectric.buildActivity(HomeActivity.class).setup();

        // Waits for the user name and the order amount to arrive before the other sections are
        // read.
        TestUtil.idleUntil(() -> "Omar Faruk".equals(text(R.id.tv_user_name)));
        TestUtil.idleUntil(() -> texts(R.id.layout_order_count).contains("5.0K"));
        assertEquals(List.of("DCR", "Self 3", "Team 4"), texts(R.id.layout_dcr_count));
        assertEquals(List.of("Prescribers", "Self 2", "Team 2"), texts(R.id.layout_prescriber_count));
        // The order amount is expected in abbreviated form, as 5.0K.
        assertEquals(List.of("Orders", "2", "5.0K"), texts(R.id.layout_order_count));
        assertEquals(List.of("Pending: Tour plan", "2", "Pending: Doctor visits", "3"), texts(R.id.ll_pending_todo_list));
        assertTrue(texts(R.id.cv_summary).contains("Pending work") && !texts(R.id.cv_summary).contains("Nothing pending"));
        TestUtil.idleUntil(() -> texts(R.id.cv_attendance).contains("In at 09:05 AM"));
        assertTrue(texts(R.id.cv_attendance).contains("Morning, Approved"));
        assertEquals("", text(R.id.tv_location));
        // The status time is expected in the format DateUtil produces for the stored instant.
        assertEquals(DateUtil.formatTime(DateUtil.toCalendar(statusTime.toEpochMilli())), text(R.id.tv_status_time));
        assertTrue(shown(R.id.cv_zalta_ro) && shown(R.id.cv_todays_task) && shown(R.id.layout_team));
    }

    @Test
    public void flagsChooseTheSectionsAndTheCountsShownComeFromToday() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Signs the user in through stored preferences rather than the backend.
        UserPreferences.saveUser(context, new Gson().fromJson("{id: 3, name: 'Lina Das'}", UserDTO.class));
        SessionUtil.setLoggedIn(context, true);
        // The toggles are committed before the activity is built so the screen can read them at
        // launch.
        context.getSharedPreferences(FeatureToggle.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putBoolean("DASHBOARD_TOUR_PLAN", false).putBoolean("DASHBOARD_TEAM_DCR_COUNT", false)
                .putBoolean("DASHBOARD_SELF_PRESCRIBER_COUNT", false).putBoolean("DASHBOARD_TEAM_PRESCRIBER_COUNT", false)
                .putBoolean("DASHBOARD_TEAM_ORDER_COUNT", false).putBoolean("DASHBOARD_DMS_SELF_ORDER_COUNT", false)
                .putBoolean("DASHBOARD_DMS_TEAM_ORDER_COUNT", false).putBoolean("DASHBOARD_TEAM", false)
                .putBoolean("DASHBOARD_CHART", false).commit();
        long now = System.currentTimeMillis();
        // Dashboard rows hold comma-separated values: "12,40" is expected as Self 12 and Team 40,
        // "7,999.9" as 7 orders with an amount shown as 999, and "2" as the pending tour plan
        // count.
        String[][] items = {{"SelfDCRCount", "12,40"}, {"TeamDCRCount", "1,1"}, {"SelfOrderAmountAndCount", "7,999.9"},
                {"DmsSelfOrderCountAndAmount", "5,5000"}, {"ZaltaRoCount", "2"},
                {"Location", now + ",23.7,Old Town"}, {"Status", (now - DateUtils.DAY_IN_MILLIS) + ",Busy,ic"}};
        for (String[] item : items) {
            ((DalveNoApplication) context).getDatabase().getOpenHelper().getWritableDatabase()
                    .execSQL("INSERT INTO DashboardItem (code, value) VALUES (?, ?)", item);
        }
        OrganizationStore.saveOrganization(context,
                new Gson().fromJson("{androidAppUrl: 'https://example.com/app.apk'}", OrganizationDTO.class));
        TestUtil.prepareHost(false);
        controller = Robolectric.buildActivity(HomeActivity.class).setup();

        // Three texts in the order section mean the title and both values are in place.
        TestUtil.idleUntil(() -> texts(R.id.layout_order_count).size() == 3);
        assertEquals("Lina Das", text(R.id.tv_user_name));
        assertEquals(List.of("DCR", "Self 12", "Team 40"), texts(R.id.layout_dcr_count));
        assertEquals(List.of("Orders", "7", "999"), texts(R.id.layout_order_count));
        assertEquals(List.of("Pending: Tour plan", "2", "Pending: Doctor visits", "0"), texts(R.id.ll_pending_todo_list));
        assertTrue(!shown(R.id.cv_zalta_ro) && shown(R.id.cv_todays_task));
        assertTrue(!shown(R.id.layout_prescriber_count) && !shown(R.id.layout_team));
        assertEquals("Old Town", text(R.id.tv_location));
        assertTrue(text(R.id.tv_location_time).matches("\\d\\d:\\d\\d [AP]M"));
        assertEquals("--", text(R.id.tv_status_time));
        // The action bar is hidden on the home screen and is expected to show again after
        // navigating to the notice list.
        assertTrue(!activity().getSupportActionBar().isShowing());

        // Expected to start a view intent for the stored app link.
        activity().onAppUpdateRequested(true);
        Intent intent = shadowOf(activity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/app.apk", intent.getDataString());
        Navigation.findNavController(activity(), R.id.my_nav_host_fragment).navigate(R.id.dest_notice_list);
        TestUtil.idleUntil(() -> activity().getSupportActionBar().isShowing());
        assertEquals("Notices", activity().getSupportActionBar().getTitle().toString());
        assertTrue(texts(R.id.my_nav_host_fragment).contains("Notices"));
    }
}
