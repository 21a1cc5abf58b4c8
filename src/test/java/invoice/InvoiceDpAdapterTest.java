/*
 * Robolectric tests that bind InvoiceDpAdapter into a RecyclerView laid over a running
 * HomeActivity. They feed it invoices parsed with Gson, then check row texts, due-text colours,
 * the last row's bottom margin, text filtering and navigation on tap. setUp must run before each
 * test: it prepares the host through TestUtil, starts the activity, attaches the list, sets the
 * data and idles the main looper so rows are bound before any test reads them. Helpers flatten a
 * row's TextViews into one "|"-joined string and wait for the asynchronous filter to finish.
 */
package invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.dto.dms.InvoiceListDto;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.unicorn.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testutil.TestUtil;

/** Hosts the adapter inside HomeActivity, whose nav host navigates for real. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceDpAdapterTest {
    /**
     * Lenient JSON that Gson accepts. The first invoice owes 200, the second owes 0, and the third
     * has no user and a negative due, so the tests cover the owed, paid and missing-user cases.
     */
    private static final String INVOICES = "["
            + "{id:11,chemist:{name:'Apex Pharmacy'},user:{name:'Rahim',code:'E101'},createdAt:'2024-01-15T10:20:30',"
            + "netPayable:1500.5,dueAmount:200,status:'DELIVERED'},"
            + "{id:12,chemist:{name:'City Drugs'},user:{name:'Karim',code:'E202'},createdAt:'2024-02-03',"
            + "netPayable:730,dueAmount:0,status:'IN_DELIVERY'},"
            + "{id:13,chemist:{name:'Lab Aid'},createdAt:'2024-03-20',netPayable:99.99,dueAmount:-5,status:'CANCELLED'}]";

    private HomeActivity activity;
    private RecyclerView list;
    private InvoiceDpAdapter adapter;
    private NavController navController;

    @Before
    public void setUp() throws ReflectiveOperationException {
        TestUtil.prepareHost(false);
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // A fixed height of 2000 px leaves room to lay out every row. row() needs a bound holder
        // at each position and throws a NullPointerException without one.
        activity.addContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2000));
        navController = Navigation.findNavController(activity, R.id.my_nav_host_fragment);
        adapter = new InvoiceDpAdapter(activity);
        list.setAdapter(adapter);
        // The anonymous TypeToken subclass keeps the generic List<InvoiceListDto> type for Gson.
        adapter.setAllInvoices(new Gson().fromJson(INVOICES, new TypeToken<List<InvoiceListDto>>() { }.getType()));
        idle();
    }

    private static void idle() {
        // Advances the paused main looper by 50 ms, running posted tasks and any delayed ones that
        // fall due in that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private ViewGroup row(int position) {
        return (ViewGroup) list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view) {
        // Walks the tree depth-first, and each TextView adds its text plus "|". A row with "A" and
        // "B" gives "A|B|", and an empty TextView still adds "|", as in "Status: ||".
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder text = new StringBuilder();
        // A view that is neither a TextView nor a ViewGroup ends the loop at once and contributes
        // "".
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    private static int bottomMargin(View row) {
        return ((ViewGroup.MarginLayoutParams) row.getLayoutParams()).bottomMargin;
    }

    private String filter(String text) throws InterruptedException {
        // -1 means no result yet; the filter listener stores the matched count, which is zero or
        // more.
        AtomicInteger count = new AtomicInteger(-1);
        adapter.getFilter().filter(text, count::set);
        // android.widget.Filter filters on a worker thread and posts the result to the main
        // thread. This loop idles and sleeps 10 ms up to 500 times, about 5 s, until the count
        // arrives.
        for (int i = 0; count.get() < 0 && i < 500; i++) {
            idle();
            Thread.sleep(10);
        }
        // One more idle lets the RecyclerView lay out the filtered rows before they are read.
        idle();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            shown.append(text(row(i)));
        }
        return shown.toString();
    }

    @Test
    public void rowsShowInvoiceUserStatusAndDue() {
        assertEquals(3, list.getChildCount());
        // 1500.5 is shown with grouping as "1,500.50", the timestamp keeps only its date, and a
        // due of 200 reads "Due: Tk 200.00" in red.
        assertEquals("Apex Pharmacy|Rahim (E101)|2024-01-15|1,500.50|Status: Delivered|Due: Tk 200.00|", text(row(0)));
        assertEquals("City Drugs|Karim (E202)|2024-02-03|730.00|Status: In Delivery|Paid|", text(row(1)));
        // A missing user shows "N/A (N/A)", CANCELLED gives an empty status label, and a due of -5
        // shows "Paid" in green, as zero does.
        assertEquals("Lab Aid|N/A (N/A)|2024-03-20|99.99|Status: |Paid|", text(row(2)));
        int red = activity.getResources().getColor(R.color.colorRed);
        int green = activity.getResources().getColor(R.color.colorGreen);
        assertEquals(red, ((TextView) row(0).findViewById(R.id.due_text)).getCurrentTextColor());
        assertEquals(green, ((TextView) row(1).findViewById(R.id.due_text)).getCurrentTextColor());
        assertEquals(green, ((TextView) row(2).findViewById(R.id.due_text)).getCurrentTextColor());

        // a new list binds the same rows: one with no due amount shows none
        adapter.setAllInvoices(new Gson().fromJson("[{id:14,chemist:{name:'Care Point'},createdAt:'2024-04-01',netPayable:10}]",
                new TypeToken<List<InvoiceListDto>>() { }.getType()));
        idle();
        // With no dueAmount, the due text is empty rather than "Paid".
        assertEquals("Care Point|N/A (N/A)|2024-04-01|10.00|Status: ||", text(row(0)));
    }

    /**
     * The xhdpi qualifier makes the dimension resolve to a density-scaled pixel size, so the
     * margin is compared in real pixels.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void lastRowKeepsRoomForTheAddButton() throws InterruptedException {
        // Only the last position carries the margin. Filtering down to one row makes row 0 last,
        // and clearing the filter moves the margin back to row 2.
        assertEquals(0, bottomMargin(row(0)));
        assertEquals(0, bottomMargin(row(1)));
        int margin = bottomMargin(row(2));
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.margin_bottom_above_floating_add_button), margin);
        filter("Apex");
        assertEquals(margin, bottomMargin(row(0)));
        filter("");
        assertEquals(0, bottomMargin(row(0)));
        assertEquals(margin, bottomMargin(row(2)));
    }

    @Test
    public void filterMatchesChemistUserCodeDateAndAmount() throws InterruptedException {
        // Matching ignores case, so "city" finds "City Drugs".
        assertTrue(filter("city").startsWith("City Drugs|"));
        assertEquals(1, adapter.getItemCount());
        assertTrue(filter("rahim").startsWith("Apex Pharmacy|"));
        assertTrue(filter("E202").startsWith("City Drugs|"));
        // A date prefix matches: "2024-03" finds only the invoice created on 2024-03-20.
        assertTrue(filter("2024-03").startsWith("Lab Aid|"));
        // "1,500.5" matches as a substring of the formatted amount "1,500.50".
        assertTrue(filter("1,500.5").startsWith("Apex Pharmacy|"));
        assertEquals(1, adapter.getItemCount());
        // No match leaves zero rows, so the flattened text is "".
        assertEquals("", filter("Dhaka"));
        filter("");
        assertEquals(3, adapter.getItemCount());
    }

    @Test
    public void tapOpensInvoiceDetailsWithItsId() {
        // Position 1 is invoice 12, so the details destination must receive 12 as the long
        // argument "ID".
        row(1).performClick();
        assertEquals(R.id.dest_dms_invoice_details_for_dp, navController.getCurrentDestination().getId());
        assertEquals(12L, navController.getCurrentBackStackEntry().getArguments().getLong("ID"));
    }
}
