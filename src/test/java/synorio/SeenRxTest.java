/*
 * Robolectric tests across the seen-Rx screens. They cover SynoRioAdapter's binding, filtering and
 * tap navigation. They also check the FilterDialogFragment sheet: it edits a working copy held by
 * a sheet-scoped StatusFilterViewModel and on Apply hands that copy to the activity-scoped
 * FilterSelectionViewModel, while Cancel leaves the shared filter alone. The last test checks
 * SynoRioListViewModel paging and a feature flag read by SynoRioDetailsViewModel. Each test starts
 * HomeActivity through start(). Rows are made by creating and binding holders directly rather than
 * inside a RecyclerView.
 */
package synorio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;
import static testutil.TestUtil.idleUntil;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.SynoRioDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.unicorn.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import constant.FeatureFlag;
import databinding.SeenRxListFilterDialogBinding;
import entity.Detail;
import enums.Status;
import helper.FeatureToggle;
import model.Filter;
import testutil.TestUtil;

@RunWith(RobolectricTestRunner.class)
public class SeenRxTest {

    /**
     * The host must be prepared before the activity is built. The idle then runs queued
     * main-looper work so the nav host is ready.
     */
    private static HomeActivity start() throws ReflectiveOperationException {
        TestUtil.prepareHost(false);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static SynoRioDTO rx(String name, String code, Calendar createdAt, Integer rxCount) {
        // A null name makes createdBy JSON null, which gives the empty creator and code cells in
        // row c.
        String createdBy = name == null ? "null" : "{\"name\":\"" + name + "\",\"code\":\"" + code + "\"}";
        // createdAt is sent as epoch milliseconds or null. A null rxCount concatenates as the JSON
        // literal null.
        return new Gson().fromJson("{\"createdBy\":" + createdBy + ",\"createdAt\":"
                + (createdAt == null ? "null" : createdAt.getTimeInMillis()) + ",\"rxCount\":" + rxCount + "}",
                SynoRioDTO.class);
    }

    private static Calendar day(int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // Month is the zero-based Calendar constant, and the time is 12:00:00. Milliseconds are
        // not cleared and keep the current time's value.
        calendar.set(year, month, dayOfMonth, 12, 0, 0);
        return calendar;
    }

    /** Each row's texts joined by "|", as the adapter binds them. */
    private static List<String> rows(SynoRioAdapter adapter, ViewGroup parent) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // View type 0 is passed, and every position gets a fresh holder, so no state carries
            // over between binds.
            SynoRioAdapter.SynoRioViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            ViewGroup row = (ViewGroup) holder.itemView;
            StringBuilder text = new StringBuilder();
            for (int c = 0; c < row.getChildCount(); c++) {
                // Texts are joined with "|" and no trailing separator. Every child is cast to
                // TextView, so a row must hold only TextViews.
                text.append(c == 0 ? "" : "|").append(((TextView) row.getChildAt(c)).getText());
            }
            rows.add(text.toString());
        }
        return rows;
    }

    private static List<String> filtered(SynoRioAdapter adapter, ViewGroup parent, String query) {
        AtomicBoolean done = new AtomicBoolean();
        // The listener ignores the count and only flags completion. idleUntil runs the looper
        // until the result has been posted back.
        adapter.getFilter().filter(query, count -> done.set(true));
        idleUntil(done::get);
        return rows(adapter, parent);
    }

    @Test
    public void adapterBindsRowsFiltersByCreatorCodeDateAndCountAndATapOpensTheItem() throws Exception {
        HomeActivity activity = start();
        FrameLayout parent = new FrameLayout(activity);
        SynoRioAdapter adapter = new SynoRioAdapter(activity);
        List<SynoRioDTO> items = Arrays.asList(
                rx("Rahim Uddin", "MIO-17", day(2024, Calendar.MARCH, 5), 12),
                rx("Karim", "MIO-22", day(2024, Calendar.APRIL, 11), 3),
                rx(null, null, null, 9));
        adapter.setItems(items);
        // Dates bind as dd/MM/yyyy, so day(2024, MARCH, 5) shows "05/03/2024".
        String a = "Rahim Uddin|MIO-17|05/03/2024|12";
        String b = "Karim|MIO-22|11/04/2024|3";
        // The null creator and date bind as empty strings, leaving only the count 9.
        String c = "|||9";
        assertEquals(Arrays.asList(a, b, c), rows(adapter, parent));

        assertEquals(Collections.singletonList(a), filtered(adapter, parent, "rahim"));
        assertEquals(Collections.singletonList(b), filtered(adapter, parent, "mio-22"));
        assertEquals(Collections.singletonList(b), filtered(adapter, parent, "11/04"));
        // "9" matches only row c. No name, code, date ("2024") or other count in rows a and b
        // contains a 9.
        assertEquals(Collections.singletonList(c), filtered(adapter, parent, "9"));
        assertEquals(Collections.emptyList(), filtered(adapter, parent, "zzz"));
        // An empty query restores every row in its original order.
        assertEquals(Arrays.asList(a, b, c), filtered(adapter, parent, ""));

        SynoRioAdapter.SynoRioViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 1);
        holder.itemView.performClick();
        NavController navController = Navigation.findNavController(activity, R.id.my_nav_host_fragment);
        assertEquals(R.id.dest_seen_rx_details, navController.getCurrentDestination().getId());
        // assertSame passes only if the argument bundle holds the very DTO instance stored under
        // "seen_rx".
        assertSame(items.get(1), navController.getCurrentBackStackEntry().getArguments().getSerializable("seen_rx"));
    }

    private static void sql(String sql, Object... args) {
        ((DalveNoApplication) RuntimeEnvironment.getApplication()).getDatabase()
                .getOpenHelper().getWritableDatabase().execSQL(sql, args);
    }

    private static FilterDialogFragment showSheet(HomeActivity activity) {
        // Idling after show() lets the fragment create its view before callers use requireView().
        FilterDialogFragment sheet = FilterDialogFragment.newInstance();
        sheet.show(activity.getSupportFragmentManager(), "filter");
        shadowOf(Looper.getMainLooper()).idle();
        return sheet;
    }

    @Test
    public void sheetEditsTheWorkingCopyApplyHandsItOverCancelKeepsTheShared() throws Exception {
        // Rows are inserted before the activity starts so the market list loads both entries.
        sql("INSERT INTO Detail (id, name) VALUES (?, ?)", 7L, "Mirpur");
        sql("INSERT INTO Detail (id, name) VALUES (?, ?)", 3L, "Banani");
        HomeActivity activity = start();
        // Activity-scoped, so the sheet reads and replaces the same instance.
        FilterSelectionViewModel shared = new ViewModelProvider(activity).get(FilterSelectionViewModel.class);
        Detail mirpur = new Detail();
        mirpur.setId(7L);
        Filter original = new Filter();
        original.setStatus(Status.APPROVED.name());
        original.setMarket(mirpur);
        shared.setFilter(original);

        FilterDialogFragment sheet = showSheet(activity);
        SeenRxListFilterDialogBinding binding = DataBindingUtil.getBinding(sheet.requireView());
        // The working copy lives in the sheet's own ViewModel; assertNotSame shows it is a
        // separate object from the shared filter.
        Filter copy = new ViewModelProvider(sheet).get(StatusFilterViewModel.class).getSelectedFilter().getValue();
        assertNotSame(original, copy);
        Spinner spinner = binding.statusLayout.statusSpinner;
        // APPROVED is preselected at spinner position 2, labelled "Approved".
        assertEquals(2, spinner.getSelectedItemPosition());
        assertEquals("Approved", spinner.getSelectedItem());
        ListView markets = (ListView) sheet.getChildFragmentManager()
                .findFragmentById(R.id.market_fragment_container).requireView();
        idleUntil(() -> markets.getCount() == 2);
        assertEquals("Banani", markets.getItemAtPosition(0));
        // Banani (id 3) is listed before Mirpur (id 7), though inserted after it. Mirpur is
        // checked at position 1 because its id matches the original filter's market, which holds
        // only an id.
        assertEquals(1, markets.getCheckedItemPosition());

        // Position 3 maps to REJECTED, as the status assertion below confirms.
        spinner.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        binding.dateLayout.fromDate.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2024, Calendar.MARCH, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking position 0 selects Banani, id 3, in the copy.
        markets.performItemClick(markets.getChildAt(0), 0, 0);
        assertEquals(Status.REJECTED.name(), copy.getStatus());
        assertEquals(5, copy.getFromDate().get(Calendar.DAY_OF_MONTH));
        assertEquals("05/03/2024", binding.dateLayout.fromDate.getText().toString());
        assertEquals(Long.valueOf(3), copy.getMarket().getId());
        // The edits touched only the copy: the original keeps its status, null from-date and
        // market instance.
        assertEquals(Status.APPROVED.name(), original.getStatus());
        assertNull(original.getFromDate());
        assertSame(mirpur, original.getMarket());
        assertSame(original, shared.getFilter());

        binding.buttonLayout.applyButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(copy, shared.getFilter());
        // Apply stores the copy itself, posts a dismiss request and removes the sheet.
        assertEquals(Boolean.TRUE, shared.getDismissRequests().getValue());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("filter"));

        sheet = showSheet(activity);
        binding = DataBindingUtil.getBinding(sheet.requireView());
        // The reopened sheet starts from the applied filter, so the chosen date is still shown.
        assertEquals("05/03/2024", binding.dateLayout.fromDate.getText().toString());
        binding.statusLayout.statusSpinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        binding.buttonLayout.cancelButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancel discards the spinner change: the shared filter is still the applied copy, with
        // REJECTED unchanged.
        assertSame(copy, shared.getFilter());
        assertEquals(Status.REJECTED.name(), copy.getStatus());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("filter"));
    }

    @Test
    public void listViewModelAppendsPagesAndClearsDetailsViewModelReadsTheViewFlag() throws Exception {
        HomeActivity activity = start();
        SynoRioListViewModel viewModel = new ViewModelProvider(activity).get(SynoRioListViewModel.class);
        SynoRioDTO first = rx("A", "1", null, 1);
        SynoRioDTO second = rx("B", "2", null, 2);
        SynoRioDTO third = rx("C", "3", null, 3);
        // Two appends concatenate in call order into one list of three.
        viewModel.appendList(Arrays.asList(first, second));
        shadowOf(Looper.getMainLooper()).idle();
        viewModel.appendList(Collections.singletonList(third));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(first, second, third), viewModel.getListData().getValue());
        // Clearing sets the LiveData to null rather than an empty list.
        viewModel.clearList();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(viewModel.getListData().getValue());

        // commit() writes the flag synchronously before canView() reads it, and false turns
        // viewing off.
        activity.getSharedPreferences(FeatureToggle.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putBoolean(FeatureFlag.VIEW_INSTITUTE_DEPARTMENT.name(), false).commit();
        assertFalse(new SynoRioDetailsViewModel(activity.getApplication()).canView());
    }
}
