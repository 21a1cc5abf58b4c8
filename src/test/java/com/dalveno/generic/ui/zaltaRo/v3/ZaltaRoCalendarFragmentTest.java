/*
 * Tests ZaltaRoCalendarFragment, the month calendar of tour plans inside HomeActivity, against
 * BackendServer rows seeded by each test. setUp saves user 2 as logged in and starts the activity.
 * Each test seeds server collections and local Room tables, opens the fragment through open, waits
 * with waitForMonth, then acts on the data-bound containers and the child dialogs. The
 * activity-scoped ZaltaRoViewModel is read for month and day data, and changes are pushed through
 * setDayData or setReloadFlag. Submit, approve, reject and reset go to the server and come back as
 * a message dialog, which clickForMessage reads.
 */
package com.dalveno.generic.ui.zaltaRo.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.dto.ZaltaRoAccompanyWithDTO;
import com.dalveno.generic.dto.ZaltaRoDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.unicorn.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.home.ZaltaRoCalendarFragmentBinding;
import backend.BackendServer;
import common.UserPreferences;
import ga.ZaltaRoViewModel;
import testutil.TestUtil;
import util.DateUtil;
import util.SessionUtil;
import y2.ZaltaRoSummary;
import zaltaro.ZaltaRoStartEndViewModel;

@RunWith(RobolectricTestRunner.class)
public class ZaltaRoCalendarFragmentTest {
    /**
     * otherDay is the day before today, or day 2 on the 1st, so the two days always differ and
     * both exist in every month.
     */
    private final int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    private final int otherDay = today == 1 ? 2 : today - 1;
    private BackendServer backend;
    private HomeActivity activity;
    private Fragment fragment;
    private ZaltaRoCalendarFragmentBinding binding;
    private ZaltaRoViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        backend = TestUtil.startBackend();
        UserDTO user = new UserDTO();
        user.setId(2L);
        UserPreferences.saveUser(RuntimeEnvironment.getApplication(), user);
        SessionUtil.setLoggedIn(RuntimeEnvironment.getApplication(), true);
        TestUtil.prepareHost(false);
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Keeps the current year and month, replaces the day and formats it with DateUtil, matching
     * the tourDate the fragment later sends.
     */
    private static String date(int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, day);
        return DateUtil.formatDate(calendar);
    }

    /**
     * json is a format pattern whose %d and %s take args, so a quote inside a name would break it;
     * JsonParser reads the relaxed JSON leniently.
     */
    private void insert(String table, String json, Object... args) {
        backend.store.insert(table, JsonParser.parseString(String.format(json, args)).getAsJsonObject());
    }

    /** A route on the day, plus (full) an accompany entry and start/end point. */
    private void seed(long userId, int day, String market, boolean full) {
        insert("tourPlans", "{userId:%d,tourDate:'%s',market:{id:1,name:'%s'},note:'Morning round',"
                + "doctorList:[{id:1,name:'Dr. Amin',doctorDegreeList:[{degree:{id:1,name:'MBBS'}}]}],"
                + "chemistList:[{id:1,name:'Care Pharmacy',address:'River Rd'}]}", userId, date(day), market);
        // Without full, the day has only its route, so the accompany and point containers stay
        // empty.
        if (full) {
            insert("tourPlanAccompanies", "{userId:%d,tourDate:'%s',accompanyWith:{id:1,name:'Nadia Karim'},"
                    + "shift:{id:1,name:'Morning'}}", userId, date(day));
            insert("tourPlanStartEndPoints", "{userId:%d,tourDate:'%s',startDoctor:{id:1,name:'Dr. Amin'},"
                    + "endChemist:{id:1,name:'Care Pharmacy'}}", userId, date(day));
        }
    }

    /** The dashboard's tour-plan card opens the own plan; a field force member's opens by destination. */
    private void open(Bundle args) {
        // Null args open the own plan through the dashboard card; otherwise navigation carries
        // args such as TYPE and FIELD_FORCE_ID.
        if (args == null) {
            activity.findViewById(R.id.cv_zalta_ro).performClick();
        } else {
            Navigation.findNavController(activity, R.id.my_nav_host_fragment).navigate(R.id.dest_todays_task_tour_plan, args);
        }
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.my_nav_host_fragment);
        // The fragment counts as open once it is the nav host's primary navigation fragment, which
        // happens only after navigation settles.
        TestUtil.idleUntil(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof ZaltaRoCalendarFragment);
        fragment = host.getChildFragmentManager().getPrimaryNavigationFragment();
        // DataBindingUtil.getBinding returns the binding already attached to the fragment's root
        // view, so the test reads the same views the fragment binds.
        binding = DataBindingUtil.getBinding(fragment.getView());
        // This is the activity-scoped instance; the tests read the fragment's month and day data
        // from it and push changes back into it.
        viewModel = new ViewModelProvider(activity).get(ZaltaRoViewModel.class);
    }

    /** Waits until the month is shown and its rows are bound. */
    private void waitForMonth() {
        // The wait needs the month list emitted, no pending bindings and at least one visible text
        // in the route list. A selected day with no routes never meets it, so tests that use it
        // seed a route for that day.
        TestUtil.idleUntil(() -> viewModel.getZaltaRoList().getValue() != null && !binding.hasPendingBindings()
                && texts(binding.routeListContainer).size() > 0);
    }

    /**
     * A hidden view drops its whole subtree and an empty TextView adds nothing, so a removed or
     * hidden row disappears from the lists compared below.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Clicks and waits for the dialog that the reply brings. */
    private String clickForMessage(View button) {
        // The latest dialog before the click marks the start; a ProgressDialog shown while the
        // request runs is skipped, so the wait ends at the reply's dialog. It is dismissed before
        // returning, so the next call starts from a clean screen.
        Object before = ShadowDialog.getLatestDialog();
        button.performClick();
        TestUtil.idleUntil(() -> ShadowDialog.getLatestDialog() != before
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        ShadowDialog.getLatestDialog().dismiss();
        return message.getText().toString();
    }

    private void longPressDelete(View row) {
        // The long click opens a confirm dialog at once; its positive button deletes, and the wait
        // covers the dialog closing.
        row.performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestUtil.idleUntil(() -> !dialog.isShowing());
    }

    @Test
    public void ownPlanShowsTodayAndOtherDaysDeletesAndSubmits() {
        seed(2, today, "Riverside Area", true);
        seed(2, otherDay, "Harbour", false);
        open(null);
        waitForMonth();
        List<ZaltaRoSummary> month = viewModel.getZaltaRoList().getValue();
        // The list has one summary per day of the current month, indexed from 0, so day d sits at
        // d - 1.
        assertEquals(Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH), month.size());
        assertTrue(month.get(today - 1).isSelected());
        // Collapsed, the route shows counts and Show; expanded, it lists each doctor with degree
        // and each chemist with address.
        assertEquals(List.of("Riverside Area", "Morning round", "1 Doctors, 1 Chemist", "Show"),
                texts(binding.routeListContainer));
        binding.routeListContainer.findViewById(R.id.btn_expand).performClick();
        assertEquals(List.of("Riverside Area", "Morning round", "Hide", "Doctors (1)", "Dr. Amin", "MBBS",
                "Chemist (1)", "Care Pharmacy", "River Rd"), texts(binding.routeListContainer));
        assertEquals(List.of("Nadia Karim", "Morning"), texts(binding.accompanyListContainer));
        assertEquals(List.of("Dr. Amin"), texts(binding.startPointContainer));
        assertEquals(List.of("Care Pharmacy"), texts(binding.endPointContainer));
        // Two seeded days give two routes, and each route carries one doctor and one chemist,
        // hence two of each.
        assertEquals(List.of("Days planned", "2", "Routes", "2", "Doctors", "2", "Chemists", "2", "Status", "Pending"),
                texts(binding.keyValueContainer));

        // Adapter position otherDay - 1 is that day's tile; selecting it moves the selected flag
        // off today.
        binding.rvDates.findViewHolderForAdapterPosition(otherDay - 1).itemView.performClick();
        TestUtil.idleUntil(() -> texts(binding.routeListContainer).contains("Harbour"));
        // The other day was seeded without full, so its accompany list is empty.
        assertTrue(texts(binding.accompanyListContainer).isEmpty());
        assertTrue(month.get(otherDay - 1).isSelected() && !month.get(today - 1).isSelected());

        // an unsaved route goes from the list, a saved one stays flagged deleted and is sent so
        ZaltaRoSummary day = month.get(otherDay - 1);
        ZaltaRoDTO unsaved = new ZaltaRoDTO();
        unsaved.setMarket(new BaseEntityDTO());
        unsaved.getMarket().setName("Old Town");
        day.getZaltaRoList().add(unsaved);
        // setDayData pushes the edited day back through the view model, so the container rebinds
        // with the added route.
        viewModel.setDayData(day);
        TestUtil.idleUntil(() -> texts(binding.routeListContainer).contains("Old Town"));
        // Child 1 is the route added without saving and leaves the list; child 0 was loaded from
        // the server, so it stays in the list with deleted set, and it is no longer shown.
        longPressDelete(binding.routeListContainer.getChildAt(1));
        assertEquals(1, day.getZaltaRoList().size());
        ZaltaRoDTO saved = day.getZaltaRoList().get(0);
        longPressDelete(binding.routeListContainer.getChildAt(0));
        assertEquals(List.of(saved), day.getZaltaRoList());
        assertTrue(saved.getDeleted());
        assertEquals(0, binding.routeListContainer.getChildCount());

        // After submit the server keeps a single tourPlans row, today's; the other day's route,
        // sent flagged deleted, is gone there.
        assertEquals("Tour plan submitted.", clickForMessage(binding.btnSubmit));
        assertEquals(1, backend.store.rows("tourPlans").count());
        assertEquals(date(today), backend.store.rows("tourPlans").findFirst().get().get("tourDate").getAsString());

        // the user may not approve their own plan: the reply's error shows, no success, the screen stays
        assertEquals("Only the supervisor may approve this tour plan",
                clickForMessage(binding.approveRejectLayout.btnApprove));
        assertEquals(View.GONE, binding.approveRejectLayout.getRoot().getVisibility());
        assertTrue(fragment.isResumed());
    }

    @Test
    public void supervisorApprovesRejectsAndResetsAFieldForcePlan() {
        seed(3, today, "Old Town", false);
        Bundle args = new Bundle();
        // TYPE 3 with FIELD_FORCE_ID 3 opens user 3's plan, and for it the approve and reject
        // layout is visible.
        args.putInt("TYPE", 3);
        args.putLong("FIELD_FORCE_ID", 3);
        open(args);
        waitForMonth();
        assertEquals(View.VISIBLE, binding.approveRejectLayout.getRoot().getVisibility());
        assertTrue(texts(binding.routeListContainer).contains("Old Town"));

        assertEquals("Tour plan approved.", clickForMessage(binding.approveRejectLayout.btnApprove));
        // The same JsonObject is read after each later action, so the store updates its stored
        // rows in place.
        JsonObject state = backend.store.rows("tourPlanMonths").findFirst().get();
        assertTrue(state.get("approved").getAsBoolean());
        // Reject sets rejected and clears approved; reset then clears both.
        assertEquals("Tour plan rejected.", clickForMessage(binding.approveRejectLayout.btnReject));
        assertTrue(state.get("rejected").getAsBoolean() && !state.get("approved").getAsBoolean());
        assertEquals("Tour plan reset.", clickForMessage(binding.btnReset));
        assertFalse(state.get("rejected").getAsBoolean() || state.get("approved").getAsBoolean());

        // setReloadFlag makes the fragment load the month again, bringing the three approval
        // history rows, each naming the acting user and today's date.
        viewModel.setReloadFlag(true);
        TestUtil.idleUntil(() -> binding.approvalLayout.approvalListContainer.getChildCount() == 3);
        String date = DateUtil.formatDate(Calendar.getInstance());
        assertEquals(List.of("Approved by Omar Faruk, " + date, "Rejected by Omar Faruk, " + date,
                "Reset by Omar Faruk, " + date), texts(binding.approvalLayout.approvalListContainer));
    }

    @Test
    public void statusButtonsShowTheFiltersOfTheDay() {
        seed(2, today, "Riverside Area", false);
        Calendar now = Calendar.getInstance();
        // Calendar months start at 0, so MONTH + 1 gives the current month in 1 to 12 form, as the
        // server row stores it.
        insert("tourPlanMonths", "{userId:2,year:%d,month:%d,approved:true,rejected:false,approvalList:[]}",
                now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
        open(null);
        waitForMonth();
        // Approved is on because of the month row; pending starts off, and each on/off pair always
        // flips together.
        assertTrue(binding.btnApprovedOn.isSelected() && !binding.btnApprovedOff.isSelected());
        assertTrue(!binding.btnPendingOn.isSelected() && binding.btnPendingOff.isSelected());
        binding.btnPendingOn.performClick();
        // shown idles 100 ms so the selection update posted by the click runs before the check.
        shown(binding.getRoot());
        assertTrue(binding.btnPendingOn.isSelected() && !binding.btnPendingOff.isSelected());
        binding.btnPendingOff.performClick();
        shown(binding.getRoot());
        assertTrue(!binding.btnPendingOn.isSelected() && binding.btnPendingOff.isSelected());
    }

    private static void sql(String sql, Object... args) {
        DalveNoApplication.getInstance().getDatabase().getOpenHelper().getWritableDatabase().execSQL(sql, args);
    }

    /** Clicks the calendar's button and returns the dialog's view once the dialog knows whether the day may change. */
    private View openDialog(View button, String tag) {
        // The tag names the child dialog fragment. Any earlier instance is remembered so that a
        // reopen waits for a new one. The wait also needs the dialog's validity to be set, so the
        // test reads the controls only after the dialog has decided whether the day may change.
        Object before = fragment.getChildFragmentManager().findFragmentByTag(tag);
        button.performClick();
        TestUtil.idleUntil(() -> {
            Fragment dialog = fragment.getChildFragmentManager().findFragmentByTag(tag);
            return dialog != before && dialog != null && dialog.getView() != null
                    && new ViewModelProvider(dialog).get(ZaltaRoStartEndViewModel.class).getValidity().getValue() != null;
        });
        return fragment.getChildFragmentManager().findFragmentByTag(tag).requireView();
    }

    /**
     * The spinner's items may arrive later, so each pass scans the adapter for name and selects it
     * once present; shown then lets the selection listener run.
     */
    private static void select(View view, int spinnerId, String name) {
        Spinner spinner = view.findViewById(spinnerId);
        TestUtil.idleUntil(() -> {
            for (int i = 0; i < spinner.getCount(); i++) {
                if (name.equals(spinner.getItemAtPosition(i))) {
                    spinner.setSelection(i);
                    return true;
                }
            }
            return false;
        });
        shown(spinner);
    }

    /** The texts once the rows' bindings have run. */
    private static List<String> shown(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return texts(view);
    }

    @Test
    public void accompanyDialogAddsAndRemovesEntriesOfTheDay() {
        seed(2, today, "Riverside Area", true);
        sql("INSERT INTO Shift (id, name) VALUES (?, ?), (?, ?)", 1, "Morning", 2, "Evening");
        open(null);
        waitForMonth();
        // Two team members are added, each with the Evening shift from the seeded Shift table.
        View dialog = openDialog(binding.btnAddAccompanyWith, "Accompany With");
        for (String member : List.of("Rafi Ahmed", "Sara Hossain")) {
            select(dialog, R.id.spinner_team, member);
            select(dialog, R.id.spinner_shift, "Evening");
            dialog.findViewById(R.id.btn_add).performClick();
        }
        assertEquals(List.of("Nadia Karim", "Morning", "Rafi Ahmed", "Evening", "Sara Hossain", "Evening"),
                shown(binding.accompanyListContainer));
        // the unsaved entry goes from the list, the saved one stays flagged deleted
        ViewGroup list = dialog.findViewById(R.id.accompany_list_container);
        // In the dialog's list, child 2 is the last entry added and is removed. Child 0 is the
        // seeded entry, saved on the server, so it stays in the list only flagged. That leaves two
        // entries, and the main list shows only the one that was added and kept.
        longPressDelete(list.getChildAt(2));
        longPressDelete(list.getChildAt(0));
        List<ZaltaRoAccompanyWithDTO> entries = viewModel.getDayData().getValue().getAccompanyWithList();
        assertEquals(2, entries.size());
        assertTrue(entries.get(0).getDeleted());
        assertEquals(List.of("Rafi Ahmed", "Evening"), shown(binding.accompanyListContainer));

        // After submit, the server keeps only the kept added member; the flagged entry is gone
        // there.
        clickForMessage(binding.btnSubmit);
        assertEquals(List.of("Rafi Ahmed"), backend.store.rows("tourPlanAccompanies")
                .map(row -> row.getAsJsonObject("accompanyWith").get("name").getAsString()).collect(Collectors.toList()));
    }

    @Test
    public void startPointDialogSetsADoctorOfAMarketOrAChemist() {
        seed(2, today, "Riverside Area", false);
        // Detail rows fill the market spinner, and Doctor.marketId ties each doctor to a market,
        // so choosing the second market lists only its doctor.
        sql("INSERT INTO Detail (id, name) VALUES (?, ?), (?, ?)", 1, "Riverside Area", 2, "Harbour");
        sql("INSERT INTO Doctor (id, name, marketId) VALUES (?, ?, ?), (?, ?, ?)", 1, "Dr. Amin", 1, 2, "Dr. Sen", 2);
        sql("INSERT INTO Chemist (id, name) VALUES (?, ?)", 1, "Care Pharmacy");
        open(null);
        waitForMonth();
        View dialog = openDialog(binding.btnStartPoint, "Start Point");
        select(dialog, R.id.spinner_market, "Harbour");
        ViewGroup doctors = dialog.findViewById(R.id.doctor_list_container);
        TestUtil.idleUntil(() -> texts(doctors).equals(List.of("Dr. Sen")));
        // Picking a doctor sets the start point and closes the dialog.
        doctors.getChildAt(0).performClick();
        TestUtil.idleUntil(() -> !dialog.isAttachedToWindow());
        assertEquals(List.of("Dr. Sen"), shown(binding.startPointContainer));

        // The end point opens under the same dialog tag; it lists the one seeded chemist, and
        // choosing it leaves the start point unchanged.
        ViewGroup chemists = openDialog(binding.btnEndPoint, "Start Point").findViewById(R.id.chemist_list_container);
        TestUtil.idleUntil(() -> chemists.getChildCount() == 1);
        chemists.getChildAt(0).performClick();
        TestUtil.idleUntil(() -> texts(binding.endPointContainer).equals(List.of("Care Pharmacy")));
        assertEquals(List.of("Dr. Sen"), shown(binding.startPointContainer));

        // Deleting the start point clears it, so the submitted point row has no startDoctor but
        // keeps endChemist.
        longPressDelete(binding.startPointContainer.getChildAt(0));
        assertTrue(shown(binding.startPointContainer).isEmpty());
        clickForMessage(binding.btnSubmit);
        JsonObject point = backend.store.rows("tourPlanStartEndPoints").findFirst().get();
        assertFalse(point.has("startDoctor"));
        assertEquals("Care Pharmacy", point.getAsJsonObject("endChemist").get("name").getAsString());
    }

    @Test
    public void routeDialogAddsDeletesAndRestoresRoutes() {
        seed(2, today, "Riverside Area", false);
        sql("INSERT INTO Detail (id, name) VALUES (?, ?), (?, ?)", 1, "Riverside Area", 2, "Harbour");
        sql("INSERT INTO Shift (id, name) VALUES (?, ?)", 1, "Morning");
        sql("INSERT INTO TourType (id, name) VALUES (?, ?)", 1, "Field");
        sql("INSERT INTO TourPurpose (id, name) VALUES (?, ?)", 1, "Promotion");
        open(null);
        waitForMonth();
        View dialog = openDialog(binding.btnAddRoute, "Route Manage");
        // Each pass selects a market and writes a note; shift, tour type and purpose each have one
        // seeded row, and the submitted route carries those.
        for (String market : List.of("Harbour", "Riverside Area")) {
            select(dialog, R.id.spinner_market, market);
            ((TextView) dialog.findViewById(R.id.et_note)).setText(market + " visit");
            dialog.findViewById(R.id.btn_add).performClick();
        }
        // Doctor-count and Show texts are filtered out, so only market and note pairs are
        // compared.
        assertEquals(List.of("Riverside Area", "Morning round", "Harbour", "Harbour visit", "Riverside Area", "Riverside Area visit"),
                shown(binding.routeListContainer).stream().filter(t -> !t.contains("Doctors") && !t.equals("Show")).collect(Collectors.toList()));
        RecyclerView routes = dialog.findViewById(R.id.rv_routes);
        List<ZaltaRoDTO> list = viewModel.getDayData().getValue().getZaltaRoList();
        TestUtil.idleUntil(() -> routes.getChildCount() == 3);
        // Child 2, added and unsaved, is removed. Child 0, the seeded route, is flagged and
        // vanishes from the main list. A second delete on it sets deleted back to null, which
        // restores it.
        longPressDelete(routes.getChildAt(2));
        assertEquals(2, list.size());
        longPressDelete(routes.getChildAt(0));
        assertTrue(list.get(0).getDeleted());
        assertEquals(List.of("Harbour", "Harbour visit"), shown(binding.routeListContainer));
        longPressDelete(routes.getChildAt(0));
        assertEquals(null, list.get(0).getDeleted());

        // Submit leaves two tourPlans rows: the restored seeded route and the added Harbour visit.
        clickForMessage(binding.btnSubmit);
        JsonObject added = backend.store.rows("tourPlans").filter(row -> row.get("note").getAsString().equals("Harbour visit")).findFirst().get();
        assertEquals("Morning", added.getAsJsonObject("shift").get("name").getAsString());
        assertEquals("Field", added.getAsJsonObject("tourType").get("name").getAsString());
        assertEquals("Promotion", added.getAsJsonObject("tourPurpose").get("name").getAsString());
        assertEquals(2, backend.store.rows("tourPlans").count());
        // A route's edit button navigates to dest_tour_plan_manage.
        routes.getChildAt(0).findViewById(R.id.edit_button).performClick();
        assertEquals(R.id.dest_tour_plan_manage, Navigation.findNavController(activity, R.id.my_nav_host_fragment).getCurrentDestination().getId());
    }

    @Test
    public void filterShowsAnotherMonthWhosePastDayIsReadOnly() {
        // A route on day 1 of March in the previous year, a month that is entirely in the past.
        Calendar march = Calendar.getInstance();
        march.set(march.get(Calendar.YEAR) - 1, Calendar.MARCH, 1);
        insert("tourPlans", "{userId:2,tourDate:'%s',market:{id:1,name:'Old Town'}}", DateUtil.formatDate(march));
        open(null);
        // waitForMonth is not used because the current month has no routes, so its route-list
        // condition would never be met.
        TestUtil.idleUntil(() -> viewModel.getZaltaRoList().getValue() != null);
        shadowOf(activity).clickMenuItem(R.id.action_filter);
        TestUtil.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.date_picker) != null);
        // Choosing any day of that March in the filter's date picker loads the whole month; March
        // has 31 days, and its first day, which holds the route, is the one selected.
        AlertDialog filter = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) filter.findViewById(R.id.date_picker)).updateDate(march.get(Calendar.YEAR), Calendar.MARCH, 20);
        filter.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestUtil.idleUntil(() -> texts(binding.routeListContainer).contains("Old Town"));
        assertEquals(31, viewModel.getZaltaRoList().getValue().size());
        assertTrue(viewModel.getZaltaRoList().getValue().get(0).isSelected());

        View dialog = openDialog(binding.btnAddRoute, "Route Manage");
        RecyclerView routes = dialog.findViewById(R.id.rv_routes);
        TestUtil.idleUntil(() -> routes.getChildCount() == 1);
        // The past day is read-only: the add section and the edit button are gone, and a long
        // click opens no delete dialog, so the latest dialog stays the same.
        assertEquals(View.GONE, dialog.findViewById(R.id.add_layout).getVisibility());
        assertEquals(View.GONE, routes.getChildAt(0).findViewById(R.id.edit_button).getVisibility());
        Object before = ShadowDialog.getLatestDialog();
        routes.getChildAt(0).performLongClick();
        assertSame(before, ShadowDialog.getLatestDialog());
    }
}
