package androidx.databinding;

import android.view.View;

import com.dalveno.seliconPlus.unicorn.R;

import app.home.AccompanyWithListItemBinding;
import app.home.HomeDashboardBinding;
import app.home.InvoiceListItemBindingImpl;
import app.home.KeyValueTableItemBinding;
import app.home.OptionalUpdateLayoutBinding;
import app.home.StartingOrEndPointDoctorOrChemistListItemBinding;
import app.home.ZaltaRoCalendarFragmentBinding;
import app.home.ZaltaRoDoctorOrChemistListItemBinding;
import app.home.ZaltaRoRouteListItemBinding;
import databinding.DashboardListItemBinding;
import databinding.DashboardOrderCountItemBinding;
import databinding.DashboardPrescriberCountItemBinding;
import databinding.SeenRxListFilterDialogBinding;
import databinding.SeenRxListItemBinding;
import databinding.ToDoListItemBinding;

/**
 * DataBindingUtil loads this class by name; it is normally generated. Maps every layout inflated
 * through DataBindingUtil to its hand-written binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.fragment_dashboard) return new HomeDashboardBinding(component, view);
        if (layoutId == R.layout.optional_update_layout) return new OptionalUpdateLayoutBinding(component, view);
        if (layoutId == R.layout.to_do_list_item) return new ToDoListItemBinding(component, view);
        if (layoutId == R.layout.dashboard_list_item) return new DashboardListItemBinding(component, view);
        if (layoutId == R.layout.dashboard_prescriber_count_item) return new DashboardPrescriberCountItemBinding(component, view);
        if (layoutId == R.layout.dashboard_order_count_item) return new DashboardOrderCountItemBinding(component, view);
        if (layoutId == R.layout.invoice_for_dp_list_item) return new InvoiceListItemBindingImpl(component, view);
        if (layoutId == R.layout.tour_plan_calendar_fragment) return new ZaltaRoCalendarFragmentBinding(component, view);
        if (layoutId == R.layout.tour_plan_rout_list_item) return new ZaltaRoRouteListItemBinding(component, view);
        if (layoutId == R.layout.tour_plan_doctor_or_chemist_list_item) return new ZaltaRoDoctorOrChemistListItemBinding(component, view);
        if (layoutId == R.layout.starting_or_end_point_doctor_or_chemist_list_item) return new StartingOrEndPointDoctorOrChemistListItemBinding(component, view);
        if (layoutId == R.layout.accompany_with_list_item) return new AccompanyWithListItemBinding(component, view);
        if (layoutId == R.layout.key_value_table_item) return new KeyValueTableItemBinding(component, view);
        if (layoutId == R.layout.seen_rx_list_item) return new SeenRxListItemBinding(component, view);
        if (layoutId == R.layout.seen_rx_list_filter_dialog_fragment) return new SeenRxListFilterDialogBinding(component, view);
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/fragment_dashboard_0".equals(tag)) return R.layout.fragment_dashboard;
        if ("layout/optional_update_layout_0".equals(tag)) return R.layout.optional_update_layout;
        if ("layout/invoice_for_dp_list_item_0".equals(tag)) return R.layout.invoice_for_dp_list_item;
        if ("layout/seen_rx_list_item_0".equals(tag)) return R.layout.seen_rx_list_item;
        if ("layout/seen_rx_list_filter_dialog_fragment_0".equals(tag)) return R.layout.seen_rx_list_filter_dialog_fragment;
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return id == 244 ? "viewModel" : null;
    }
}
