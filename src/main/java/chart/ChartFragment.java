/*
 * Shows a simple bar chart on the dashboard. onCreateView creates an empty vertical container, and
 * onViewCreated observes the stored dashboard items for the view's lifetime. Every emitted list
 * redraws the whole chart. Each value that is a plain count becomes a row with a label and a bar
 * whose width is its share of the largest count.
 */
package chart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.seliconPlus.unicorn.R;

import java.util.List;

import dao.DashboardItemDao;
import data.DashboardItem;

/** The dashboard's chart widget: each stored count as a plain bar, scaled to the largest. */
public class ChartFragment extends Fragment {
    /**
     * Created anew in every onCreateView and cleared on every draw, so each row reflects only the
     * latest list.
     */
    private LinearLayout chart;

    public static ChartFragment newInstance() {
        return new ChartFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built in code rather than inflated, so nothing here needs a layout resource.
        chart = new LinearLayout(inflater.getContext());
        chart.setOrientation(LinearLayout.VERTICAL);
        return chart;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Observing with the view lifecycle owner stops updates when the view is destroyed, so
        // draw never touches a stale container.
        DashboardItemDao.getInstance(DalveNoApplication.getInstance().getDatabase()).getAll()
                .observe(getViewLifecycleOwner(), this::draw);
    }

    /** The first number of each value is its count; locations, statuses and other values are skipped. */
    private void draw(List<DashboardItem> items) {
        chart.removeAllViews();
        long[] counts = new long[items.size()];
        // Starts at 1, not 0, so the division below never divides by zero when every count is 0 or
        // no item is a count.
        long max = 1;
        for (int i = 0; i < items.size(); i++) {
            String value = items.get(i).getValue();
            // The value must start with digits, optionally followed by a comma and anything. "12"
            // and "12,5" pass, while "12.5", "-3" and "" do not. Items coded as location or status
            // are excluded even when their value looks like a count.
            boolean isCount = value != null && value.matches("\\d+(,.*)?") && !DashboardItem.LOCATION.equals(items.get(i).getCode())
                    && !DashboardItem.STATUS.equals(items.get(i).getCode());
            // Only the part before the first comma is parsed, so "12,5" gives 12. Skipped items
            // get -1, which cannot raise max because max starts at 1.
            counts[i] = isCount ? Long.parseLong(value.split(",")[0]) : -1;
            max = Math.max(max, counts[i]);
        }
        for (int i = 0; i < items.size(); i++) {
            // Skipped items produce no row, so the chart can have fewer rows than there are items.
            if (counts[i] < 0) {
                continue;
            }
            LinearLayout row = new LinearLayout(chart.getContext());
            TextView label = new TextView(chart.getContext());
            label.setText(items.get(i).getCode() + " " + counts[i]);
            // The label takes half the row, since its weight of 1 equals the combined weight of
            // the bar and the filler after it.
            row.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            View bar = new View(chart.getContext());
            bar.setBackgroundColor(ContextCompat.getColor(chart.getContext(), R.color.colorPrimary));
            // The bar's weight is count/max. With counts 5 and 10, max is 10 and the bars weigh
            // 0.5 and 1.0.
            row.addView(bar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, (float) counts[i] / max));
            // The filler takes the remaining weight, so bar plus filler always sum to 1. The bar
            // for 5 then fills half of its half of the row, and the bar for 10 fills all of it.
            row.addView(new View(chart.getContext()),
                    new LinearLayout.LayoutParams(0, 0, 1f - (float) counts[i] / max));
            chart.addView(row);
        }
    }
}
