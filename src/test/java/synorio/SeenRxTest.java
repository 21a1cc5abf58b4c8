package synorio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.dto.SynoRioDTO;
import com.google.gson.Gson;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SeenRxTest {

    static void idleUntil(BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    private static AppCompatActivity start() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static SynoRioDTO rx(String name, String code, Calendar createdAt, Integer rxCount) {
        String createdBy = name == null ? "null" : "{\"name\":\"" + name + "\",\"code\":\"" + code + "\"}";
        return new Gson().fromJson("{\"createdBy\":" + createdBy + ",\"createdAt\":"
                + (createdAt == null ? "null" : createdAt.getTimeInMillis()) + ",\"rxCount\":" + rxCount + "}",
                SynoRioDTO.class);
    }

    private static Calendar day(int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, dayOfMonth, 12, 0, 0);
        return calendar;
    }

    /** Each row's texts joined by "|", as the adapter binds them. */
    private static List<String> rows(SynoRioAdapter adapter, ViewGroup parent) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            SynoRioAdapter.SynoRioViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            ViewGroup row = (ViewGroup) holder.itemView;
            StringBuilder text = new StringBuilder();
            for (int c = 0; c < row.getChildCount(); c++) {
                text.append(c == 0 ? "" : "|").append(((TextView) row.getChildAt(c)).getText());
            }
            rows.add(text.toString());
        }
        return rows;
    }

    private static List<String> filtered(SynoRioAdapter adapter, ViewGroup parent, String query)
            throws InterruptedException {
        AtomicBoolean done = new AtomicBoolean();
        adapter.getFilter().filter(query, count -> done.set(true));
        idleUntil(done::get);
        return rows(adapter, parent);
    }

    @Test
    public void adapterBindsRowsAndFiltersByCreatorCodeDateAndCount() throws Exception {
        AppCompatActivity activity = start();
        FrameLayout parent = new FrameLayout(activity);
        SynoRioAdapter adapter = new SynoRioAdapter(activity);
        adapter.setItems(Arrays.asList(
                rx("Rahim Uddin", "MIO-17", day(2024, Calendar.MARCH, 5), 12),
                rx("Karim", "MIO-22", day(2024, Calendar.APRIL, 11), 3),
                rx(null, null, null, 9)));
        String a = "Rahim Uddin|MIO-17|05/03/2024|12";
        String b = "Karim|MIO-22|11/04/2024|3";
        String c = "|||9";
        assertEquals(Arrays.asList(a, b, c), rows(adapter, parent));

        assertEquals(Collections.singletonList(a), filtered(adapter, parent, "rahim"));
        assertEquals(Collections.singletonList(b), filtered(adapter, parent, "mio-22"));
        assertEquals(Collections.singletonList(b), filtered(adapter, parent, "11/04"));
        assertEquals(Collections.singletonList(c), filtered(adapter, parent, "9"));
        assertEquals(Collections.singletonList(a), filtered(adapter, parent, "7"));
        assertEquals(Collections.emptyList(), filtered(adapter, parent, "zzz"));
        assertEquals(Arrays.asList(a, b, c), filtered(adapter, parent, ""));
    }

    @Test
    public void listViewModelAppendsPagesAndClears() {
        AppCompatActivity activity = start();
        SynoRioListViewModel viewModel = new ViewModelProvider(activity).get(SynoRioListViewModel.class);
        SynoRioDTO first = rx("A", "1", null, 1);
        SynoRioDTO second = rx("B", "2", null, 2);
        SynoRioDTO third = rx("C", "3", null, 3);
        viewModel.filterList(Arrays.asList(first, second));
        shadowOf(Looper.getMainLooper()).idle();
        viewModel.filterList(Collections.singletonList(third));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(first, second, third), viewModel.getListData().getValue());
        viewModel.clearList();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(viewModel.getListData().getValue());
    }
}
