package androidx.databinding;

import android.view.View;

import com.dalveno.seliconPlus.unicorn.R;

import app.home.InvoiceListItemBindingImpl;
import databinding.SeenRxListFilterDialogBinding;
import databinding.SeenRxListItemBinding;

/** DataBindingUtil instantiates androidx.databinding.DataBinderMapperImpl by name; normally generated. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.invoice_for_dp_list_item) return new InvoiceListItemBindingImpl(component, view);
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
        if ("layout/invoice_for_dp_list_item_0".equals(tag)) return R.layout.invoice_for_dp_list_item;
        if ("layout/seen_rx_list_item_0".equals(tag)) return R.layout.seen_rx_list_item;
        if ("layout/seen_rx_list_filter_dialog_fragment_0".equals(tag)) return R.layout.seen_rx_list_filter_dialog_fragment;
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
