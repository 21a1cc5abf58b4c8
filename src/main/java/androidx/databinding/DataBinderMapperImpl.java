package androidx.databinding;

import android.view.View;

import com.dalveno.seliconPlus.unicorn.R;

import app.home.InvoiceListItemBindingImpl;

/** DataBindingUtil instantiates androidx.databinding.DataBinderMapperImpl by name; normally generated. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.invoice_for_dp_list_item) return new InvoiceListItemBindingImpl(component, view);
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
