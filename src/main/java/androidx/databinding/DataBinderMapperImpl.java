package androidx.databinding;

import android.view.View;

import com.dalveno.seliconPlus.unicorn.R;

import app.home.AccompanyWithListItemBinding;
import app.home.InvoiceListItemBindingImpl;
import app.home.KeyValueTableItemBinding;
import app.home.StartingOrEndPointDoctorOrChemistListItemBinding;
import app.home.ZaltaRoCalendarFragmentBinding;
import app.home.ZaltaRoDoctorOrChemistListItemBinding;
import app.home.ZaltaRoRouteListItemBinding;

/** DataBindingUtil instantiates androidx.databinding.DataBinderMapperImpl by name; normally generated. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.invoice_for_dp_list_item) return new InvoiceListItemBindingImpl(component, view);
        if (layoutId == R.layout.tour_plan_calendar_fragment) return new ZaltaRoCalendarFragmentBinding(component, view);
        if (layoutId == R.layout.tour_plan_rout_list_item) return new ZaltaRoRouteListItemBinding(component, view);
        if (layoutId == R.layout.tour_plan_doctor_or_chemist_list_item) return new ZaltaRoDoctorOrChemistListItemBinding(component, view);
        if (layoutId == R.layout.starting_or_end_point_doctor_or_chemist_list_item) return new StartingOrEndPointDoctorOrChemistListItemBinding(component, view);
        if (layoutId == R.layout.accompany_with_list_item) return new AccompanyWithListItemBinding(component, view);
        if (layoutId == R.layout.key_value_table_item) return new KeyValueTableItemBinding(component, view);
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return "layout/invoice_for_dp_list_item_0".equals(tag) ? R.layout.invoice_for_dp_list_item : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
